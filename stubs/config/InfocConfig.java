// Stand-in for the Cheetah infoc analytics SDK's settings (config.InfocConfig): analytics records are kept.
package config;

public final class InfocConfig {
    public static boolean isAnalyticsEnabled() {
        return true;
    }
}
