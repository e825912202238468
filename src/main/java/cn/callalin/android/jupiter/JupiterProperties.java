package cn.callalin.android.jupiter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named group of user features (key to value), loaded from and saved to a {@link JupiterStorage}
 * on every change. A property that changed is marked enabled until it has been reported.
 */
public class JupiterProperties {

    public static class JupiterProperty {
        public final String key;
        private final Set<String> identifies;
        private final Set<String> jupiterAppIds;
        public boolean enabled;

        public JupiterProperty(String key, Set<String> identifies, Set<String> jupiterAppIds, boolean enabled) {
            this.key = key;
            this.identifies = identifies == null ? new HashSet<String>() : identifies;
            this.jupiterAppIds = jupiterAppIds == null ? new HashSet<String>() : jupiterAppIds;
            this.enabled = enabled;
        }

        /** The values of the property. */
        public Set<String> getIdentifies() {
            return identifies;
        }

        /** The Jupiter apps that set the property. */
        public Set<String> getJupiterAppIds() {
            return jupiterAppIds;
        }

        public String singleValue() {
            return identifies.isEmpty() ? null : identifies.iterator().next();
        }
    }

    private final String name;
    private final String appId;
    private final JupiterStorage storage;
    private final Map<String, JupiterProperty> properties = new HashMap<>();

    public JupiterProperties(String name, String appId, JupiterStorage storage) {
        this.name = name;
        this.appId = appId;
        this.storage = storage;
        Map<String, JupiterProperty> loaded = storage == null ? null : storage.load(name);
        if (loaded != null) {
            properties.putAll(loaded);
        }
    }

    public String getName() {
        return name;
    }

    public synchronized String getProperty(String key) {
        JupiterProperty property = properties.get(key);
        return property == null ? null : property.singleValue();
    }

    public boolean getProperty(String key, boolean defaultValue) {
        String value = getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getProperty(String key, int defaultValue) {
        try {
            String value = getProperty(key);
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getProperty(String key, long defaultValue) {
        try {
            String value = getProperty(key);
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void setProperty(String key, String value) {
        JupiterProperty old = properties.get(key);
        if (old != null && value != null && value.equals(old.singleValue()) && old.getIdentifies().size() == 1) {
            return;
        }
        Set<String> values = new HashSet<>();
        if (value != null) {
            values.add(value);
        }
        Set<String> appIds = old == null ? new HashSet<String>() : old.getJupiterAppIds();
        if (appId != null) {
            appIds.add(appId);
        }
        properties.put(key, new JupiterProperty(key, values, appIds, true));
        save();
    }

    public void setProperty(String key, boolean value) {
        setProperty(key, String.valueOf(value));
    }

    public void setProperty(String key, int value) {
        setProperty(key, String.valueOf(value));
    }

    public void setProperty(String key, long value) {
        setProperty(key, String.valueOf(value));
    }

    public synchronized Map<String, JupiterProperty> getPropertiesCopy() {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /** The values of the properties waiting to be reported, keyed by property. */
    synchronized Map<String, String> getEnabledValues() {
        Map<String, String> values = new HashMap<>();
        for (JupiterProperty property : properties.values()) {
            if (property.enabled) {
                values.put(property.key, property.singleValue());
            }
        }
        return values;
    }

    /** Marks the given properties reported, unless they changed again meanwhile. */
    synchronized void markReported(Map<String, String> reported) {
        for (Map.Entry<String, String> entry : reported.entrySet()) {
            JupiterProperty property = properties.get(entry.getKey());
            if (property != null && String.valueOf(entry.getValue()).equals(String.valueOf(property.singleValue()))) {
                property.enabled = false;
            }
        }
        save();
    }

    private void save() {
        if (storage != null) {
            storage.save(name, new HashMap<>(properties));
        }
    }
}
