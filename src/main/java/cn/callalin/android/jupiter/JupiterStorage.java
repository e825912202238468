package cn.callalin.android.jupiter;

import java.util.Map;

/**
 * Keeps the named property groups of Jupiter (the app's global features and each handler's own
 * counters) between runs.
 */
public interface JupiterStorage {
    void save(String name, Map<String, JupiterProperties.JupiterProperty> properties);

    Map<String, JupiterProperties.JupiterProperty> load(String name);
}
