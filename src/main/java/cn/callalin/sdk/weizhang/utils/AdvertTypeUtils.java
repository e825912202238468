package cn.callalin.sdk.weizhang.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Advert type recorded per key (car) for the advert popup after a query; a key read once is removed.
 */
public class AdvertTypeUtils {
    private static final Map<String, String> TYPES = new HashMap<>();

    private AdvertTypeUtils() {
    }

    public static synchronized String getType(String key) {
        return TYPES.get(key);
    }

    public static synchronized void remove(String key) {
        TYPES.remove(key);
    }
}
