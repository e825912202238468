/*
 * Supplies the base URL for each backend service, choosing a development or a production address
 * from CallalinConfig.isDebug(). The flag is read again on every call, so a change to it affects
 * later lookups without any caching here. Callers get only a scheme and host and append their own
 * paths.
 */
package cn.callalin.sdk.weizhang.utils;
import cn.callalin.android.core.config.CallalinConfig;


public class HostConfig {

    /**
     * A private constructor keeps this a holder of static lookups that is never instantiated.
     */
    private HostConfig() {
    }

    public static String getLoginHost() {
        return isDebug() ? "http://account.dev.example" : "https://account.service.example";
    }

    public static String getQueryHost() {
        return isDebug() ? "http://lookup.dev.example" : "https://lookup.service.example";
    }

    public static String getSaturnHost() {
        return isDebug() ? "http://community.dev.example" : "https://community.service.example";
    }

    public static String getJiaoguanHost() {
        return isDebug() ? "http://traffic.dev.example" : "https://traffic.service.example";
    }

    public static String getDatanerdHost() {
        return isDebug() ? "http://stats.dev.example" : "https://stats.service.example";
    }

    public static String getTaskHost() {
        return isDebug() ? "http://jobs.dev.example" : "http://jobs.service.example";
    }

    public static String getGoodsHost() {
        return isDebug() ? "http://shop.dev.example" : "http://shop.service.example";
    }

    /**
     * All getters go through this single check, so one switch decides every host at once.
     */
    private static boolean isDebug() {
        return CallalinConfig.isDebug();
    }

}
