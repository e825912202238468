// Stand-in for the Alibaba mtop remote-business SDK (com.taobao.tao.remotebusiness): the header lookup only.
package com.taobao.tao.remotebusiness;

import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    /** The value of a header, its name matched without case; null when absent. */
    public static String a(Map headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Object key : headers.keySet()) {
            if (key != null && name.equalsIgnoreCase(key.toString())) {
                Object value = headers.get(key);
                return value == null ? null : value.toString();
            }
        }
        return null;
    }
}
