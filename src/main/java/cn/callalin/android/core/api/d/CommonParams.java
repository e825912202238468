package cn.callalin.android.core.api.d;

import java.util.LinkedHashMap;
import java.util.Map;

/** Query parameters added to every BaseApi request; each value is read when the request is built. */
public class CommonParams {
    private static final Map<String, ValueProvider> PARAMS = new LinkedHashMap<>();

    public static void put(String name, ValueProvider value) {
        synchronized (PARAMS) {
            PARAMS.put(name, value);
        }
    }

    public static Map<String, String> values() {
        Map<String, String> values = new LinkedHashMap<>();
        synchronized (PARAMS) {
            for (Map.Entry<String, ValueProvider> entry : PARAMS.entrySet()) {
                values.put(entry.getKey(), entry.getValue().getValue());
            }
        }
        return values;
    }

    public interface ValueProvider {
        String getValue();
    }
}
