// Stand-in for the Cheetah infoc analytics SDK's settings store (util.Prefs): values live for the process only; an unknown key reads 0.
package util;

import java.util.HashMap;
import java.util.Map;

public final class Prefs {
    private static final Map<String, Long> VALUES = new HashMap<>();

    public static synchronized long getLong(String key) {
        Long value = VALUES.get(key);
        return value == null ? 0L : value;
    }

    public static synchronized void putLong(String key, long value) {
        VALUES.put(key, value);
    }
}
