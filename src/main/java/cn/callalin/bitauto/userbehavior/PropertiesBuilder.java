/*
 * Collects key/value pairs into a HashMap that is created only when first needed, and every method
 * returns the builder for chaining. The conditional puts skip empty strings, empty maps and
 * non-positive ints. A builder that receives nothing therefore still returns a null map.
 */
package cn.callalin.bitauto.userbehavior;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class PropertiesBuilder {

    /**
     * Stays null until the first put or a non-empty putAll, so buildProperties can return null
     * rather than an empty map.
     */
    private Map<String, Object> properties;

    public PropertiesBuilder putIfNotEmpty(String key, String value) {
        if (StringUtils.isNotEmpty(value)) {
            return put(key, value);
        }
        return this;
    }

    public PropertiesBuilder putIfNotEmpty(String key, Map value) {
        if (CollectionUtils.isNotEmptyMap(value)) {
            return put(key, value);
        }
        return this;
    }

    /**
     * Zero and negative values are dropped; for example, putIfGtZero("brandId", 0) adds nothing.
     */
    public PropertiesBuilder putIfGtZero(String key, int value) {
        if (0 < value) {
            return put(key, value);
        }
        return this;
    }

    /**
     * A repeated key overwrites the earlier value, and HashMap stores null values as given.
     */
    public PropertiesBuilder put(String key, Object value) {
        if (properties == null) {
            properties = new HashMap<>();
        }

        properties.put(key, value);
        return this;
    }

    public PropertiesBuilder putAll(Map<String, Object> properties) {
        if (!CollectionUtils.isEmptyMap(properties)) {
            if (this.properties == null) {
                this.properties = new HashMap<>();
            }

            this.properties.putAll(properties);
        }

        return this;
    }

    /**
     * Returns the internal map itself, so later puts on this builder show up in the returned map.
     */
    public Map<String, Object> buildProperties() {
        return properties;
    }

}
