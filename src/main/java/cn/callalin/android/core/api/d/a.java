package cn.callalin.android.core.api.d;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query parameters added to every BaseApi request; each value is read when the request is built. */
public class a {
    private static final Map<String, a_2> PARAMS = new LinkedHashMap<>();

    public static void a(String name, a_2 value) {
        synchronized (PARAMS) {
            PARAMS.put(name, value);
        }
    }

    public static Map<String, String> values() {
        Map<String, String> values = new LinkedHashMap<>();
        synchronized (PARAMS) {
            for (Map.Entry<String, a_2> entry : PARAMS.entrySet()) {
                values.put(entry.getKey(), entry.getValue().getValue());
            }
        }
        return values;
    }

    public interface a_2 {
        String getValue();
    }
}
