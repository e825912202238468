package cn.callalin.android.saturn;

import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 社区模块的运行环境：宿主应用、调试模式、接口域名
 */
public class SaturnContext {

    public enum App {
        JIA_KAO, WEI_ZHANG
    }

    private static final App app = App.WEI_ZHANG;
    private static boolean debugMode;

    private SaturnContext() {
    }

    public static App getApp() {
        return app;
    }

    public static void setDebugMode(boolean debugMode) {
        SaturnContext.debugMode = debugMode;
    }

    public static String getApiHost() {
        return HostConfig.getSaturnHost();
    }

    public static String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public static String getTitle() {
        return "车友社区";
    }

    public static String getHomeStatName() {
        return "社区首页";
    }
}
