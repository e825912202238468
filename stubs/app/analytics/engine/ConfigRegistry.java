// Stand-in for the analytics SDK's config registry (app.analytics.engine): loggers kept by config tag.
package app.analytics.engine;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private final Map<String, AnalyticsLogger> loggers = new HashMap<>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    synchronized AnalyticsLogger get(String tag) {
        return loggers.get(tag);
    }

    synchronized void put(String tag, AnalyticsLogger logger) {
        loggers.put(tag, logger);
    }

    public synchronized void clear(String tag) {
        loggers.remove(tag);
    }
}
