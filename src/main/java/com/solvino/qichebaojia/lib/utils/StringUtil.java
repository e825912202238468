/*
 * Joins strings with a delimiter, comma by default, for arrays and lists alike.
 */
package com.solvino.qichebaojia.lib.utils;

import java.util.List;

public class StringUtil {
    public static String arrayListJoin(String[] listString, String delemeter) {
        StringBuilder ret = new StringBuilder();
        for (String value : listString) {
            // The delimiter is added only once the builder holds text, so leading empty strings
            // get none: ["", "a"] joins to "a", while ["a", "b"] with "-" gives "a-b".
            if (ret.length() > 0) {
                ret.append(delemeter);
            }
            ret.append(value);
        }
        return ret.toString();
    }

    public static String arrayListJoin(List<String> listString) {
        return arrayListJoin(listString, ",");
    }

    public static String arrayListJoin(List<String> listString, String delemeter) {
        StringBuilder ret = new StringBuilder();
        for (String value : listString) {
            if (ret.length() > 0) {
                ret.append(delemeter);
            }
            ret.append(value);
        }
        return ret.toString();
    }
}
