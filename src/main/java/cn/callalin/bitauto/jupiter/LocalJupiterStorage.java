/*
 * Persists Jupiter properties in Android SharedPreferences, one preferences file per name,
 * flattening each property into a single string "enabled|identifies|appIds" where both sets are
 * joined by "$". save writes every entry of the given map and load parses the same format back, so
 * the two helper methods must stay exact inverses of each other. save never removes keys, so
 * entries already in the file but absent from the map survive and are returned by later loads.
 */
package cn.callalin.bitauto.jupiter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LocalJupiterStorage implements JupiterStorage {

    /**
     * Joins items with "$" and then deletes the trailing separator; null or empty input gives "".
     * Example: {x, y} gives "x$y" or "y$x", as the set's iteration order decides.
     */
    private String StringSet2String(Set<String> value) {
        String valueStr = "";
        if(value == null || value.size() == 0) {
            return valueStr;
        }
        StringBuffer sb = new StringBuffer();
        for(String item : value) {
            sb.append(item).append("$");
        }
        sb.deleteCharAt(sb.length() - 1);
        valueStr = sb.toString();
        return valueStr;
    }

    /**
     * Inverse of StringSet2String: "x$y" gives {x, y}, while an empty or null string gives an
     * empty set rather than a set holding one empty item.
     */
    private Set<String> String2StringSet(String valueStr) {
        Set<String> value;
        if(TextUtils.isEmpty(valueStr)) {
            value = new HashSet<String>();
        }
        else {
            value = new HashSet<String>();
            String[] valArray = valueStr.split("\\$");
            for(String item : valArray) {
                value.add(item);
            }
        }
        return value;
    }

    @Override
    public void save(String name, Map<String, JupiterProperties.JupiterProperty> properties) {
        SharedPreferences.Editor editor = CallalinConfig.getContext()
        	.getSharedPreferences(name, Context.MODE_PRIVATE)
        	.edit();

        for(String key : properties.keySet()) {
            JupiterProperties.JupiterProperty property = properties.get(key);
            // Empty or null sets become empty fields, so a property with no identifies and no app
            // ids is stored as "true||".
            String setString = StringSet2String(property.getIdentifies());
            String countString = StringSet2String(property.getJupiterAppIds());
            editor.putString(key, property.enabled + "|" + setString + "|" + countString);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after save already sees the new values.
        editor.apply();
    }

    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String name) {
        SharedPreferences sp = CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, JupiterProperties.JupiterProperty> properties = new HashMap<String, JupiterProperties.JupiterProperty>();
        for(Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            String key = entry.getKey();
            String valueString = entry.getValue().toString();

            try {
                String[] parts = valueString.split("\\|", 3);  // limit 3 keeps trailing empty fields
                // Values without two "|" separators are skipped silently. A parse failure only
                // logs and drops that one key, and the rest still load.
                if(parts.length == 3) {
                    boolean value = Boolean.parseBoolean(parts[0]);
                    Set<String> set = String2StringSet(parts[1]);
                    Set<String> count = String2StringSet(parts[2]);
                    JupiterProperties.JupiterProperty property = new JupiterProperties.JupiterProperty(key, set, count, value);
                    properties.put(key, property);
                }
            } catch(Exception e) {
                cn.callalin.android.core.utils.Logger.logException("Exception", e);
            }
        }
        return properties;
    }
}
