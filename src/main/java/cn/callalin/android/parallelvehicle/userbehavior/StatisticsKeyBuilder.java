package cn.callalin.android.parallelvehicle.userbehavior;

import java.util.HashMap;
import java.util.Map;

/** Collects a page's statistics properties, one key at a time. */
public class StatisticsKeyBuilder {
    private final Map<String, Object> properties = new HashMap<>();

    public StatisticsKeyBuilder put(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return properties;
    }
}
