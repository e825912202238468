package com.solvino.qichebaojia.lib.model.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The conditions of a condition car search, read from a query-style string such as
 * "level=suv&minPrice=150000"; the key navTitle, if given, is the title of the result page and no
 * condition. toString gives the conditions back in that form.
 */
public class ConditionSelectCarParam implements Serializable {
    private final LinkedHashMap<String, String> conditions = new LinkedHashMap<>();
    private String navTitle;

    /**
     * @return the conditions, or null for an empty string
     */
    public static ConditionSelectCarParam parse(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        ConditionSelectCarParam param = new ConditionSelectCarParam();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) {
                continue;
            }
            String key = pair.substring(0, i);
            String value = Uri.decode(pair.substring(i + 1));
            if ("navTitle".equals(key)) {
                param.navTitle = value;
            } else {
                param.conditions.put(key, value);
            }
        }
        return param;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public Map<String, String> getConditions() {
        return conditions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : conditions.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
