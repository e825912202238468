package cn.callalin.android.saturn;

/**
 * 宿主应用提供给社区的信息：应用名与下载地址（用于分享）
 */
public class SaturnConfig {
    private static String appName;
    private static String downloadUrl;

    private SaturnConfig() {
    }

    public static void setAppName(String appName) {
        SaturnConfig.appName = appName;
    }

    public static void setDownloadUrl(String downloadUrl) {
        SaturnConfig.downloadUrl = downloadUrl;
    }
}
