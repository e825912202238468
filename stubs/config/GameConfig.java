// Stand-in for the CM game SDK's ad-network configuration (ByteDance ad code ids and ad sizes): no ids are configured, so no ad is requested or shown.
package config;

public class GameConfig {
    public static class AdSize {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static String getLoadingCodeId() {
        return "";
    }

    public static String getInteractionAdId() {
        return "";
    }

    public static String getInterstitialAdId() {
        return "";
    }

    public static String getImageAdId() {
        return "";
    }

    public static String getPrimaryAdId() {
        return "";
    }

    public static String getSecondaryAdId() {
        return "";
    }

    public static String getRewardVideoAdId() {
        return "";
    }

    public static AdSize getBannerConfig() {
        return null;
    }

    public static AdSize getInteractionConfig() {
        return null;
    }
}
