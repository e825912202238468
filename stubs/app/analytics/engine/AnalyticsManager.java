// Stand-in for the analytics SDK's entry point (app.analytics.engine): one logcat logger per config tag.
package app.analytics.engine;

public class AnalyticsManager {

    public static void initSdk() {
    }

    public static synchronized AnalyticsLogger getLogger(String configTag) {
        AnalyticsLogger logger = ConfigRegistry.getInstance().get(configTag);
        if (logger == null) {
            logger = new AnalyticsLogger(configTag);
            ConfigRegistry.getInstance().put(configTag, logger);
        }
        return logger;
    }

    public static boolean isConfigLoaded(String configTag) {
        return ConfigRegistry.getInstance().get(configTag) != null;
    }
}
