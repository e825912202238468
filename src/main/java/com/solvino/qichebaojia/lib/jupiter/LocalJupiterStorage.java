/*
 * Persists a map of JupiterProperty values in a private SharedPreferences file named by the caller
 * and reads it back. save packs each property into one string, enabled|identifies|appIds, with
 * each set joined by $, and stores it under its map key. load splits that string again and
 * rebuilds one property per entry, using the key as its identifier. The two methods must agree on
 * this format, which the two private conversion helpers keep.
 */
package com.solvino.qichebaojia.lib.jupiter;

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

    @Override
    public void save(String name, Map<String, JupiterProperties.JupiterProperty> data) {
        SharedPreferences sharedPreferences = CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String t : data.keySet()) {
            JupiterProperties.JupiterProperty configInfo = data.get(t);
            String identifies = StringSet2String(configInfo.getIdentifies());
            String jupiterAppIds = StringSet2String(configInfo.getJupiterAppIds());
            // bcs = "boolean|Set<String>|Set<String>"，例如：true|A$B$C|4$5
            String bcs = String.valueOf(configInfo.enabled) + "|" + identifies + "|" + jupiterAppIds;
            editor.putString(t, bcs);
        }
        // apply() writes asynchronously, and keys already in the file but absent from data are
        // left in place, since nothing is removed or cleared.
        editor.apply();
    }

    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String name) {
        SharedPreferences sharedPreferences = CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        Map<String, JupiterProperties.JupiterProperty> data = new HashMap<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String identifies = entry.getKey();
            String bcs = entry.getValue().toString();
            try {
                // The limit of 3 keeps any further | inside the last part. For "true|A$B|" the
                // parts are true, A$B and an empty string, which gives an empty app id set.
                String[] split = bcs.split("\\|", 3);
                if (split.length == 3) {
                    // parseBoolean yields true only for "true" in any letter case; anything else
                    // reads as false.
                    boolean isEnabled = Boolean.parseBoolean(split[0]);
                    Set<String> identifiesSet = String2StringSet(split[1]);
                    Set<String> jupiterAppIdsSet = String2StringSet(split[2]);
                    JupiterProperties.JupiterProperty configInfo = new JupiterProperties.JupiterProperty(identifies, identifiesSet, jupiterAppIdsSet, isEnabled);
                    data.put(identifies, configInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }


    private String StringSet2String(Set<String> set) {
        String str = "";
        // Null and empty sets both become the empty string, which String2StringSet turns back into
        // an empty set.
        if (set != null && set.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (String t : set) {
                buffer.append(t).append("$");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            str = buffer.toString();
        }
        return str;
    }

    private Set<String> String2StringSet(String str) {
        Set<String> set;
        if (TextUtils.isEmpty(str)) {
            set = new HashSet<>();
        } else {
            set = new HashSet<>();
            String[] split = str.split("\\$");
            for (String string : split) {
                set.add(string);
            }
        }
        return set;
    }
}
