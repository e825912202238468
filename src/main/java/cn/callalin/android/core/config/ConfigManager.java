package cn.callalin.android.core.config;

import android.content.SharedPreferences;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote configuration values (kept in the "remote_config" preferences) with local defaults, and
 * the configured service phone numbers.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final Map<String, String> DEFAULTS = new HashMap<String, String>();

    private final Map<String, String> loaded = new HashMap<String, String>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void setDefault(String key, String value) {
        DEFAULTS.put(key, value);
    }

    private SharedPreferences preferences() {
        return CallalinConfig.getContext().getSharedPreferences("remote_config", 0);
    }

    /** Stores the fetched values: strings as they are, anything else as its JSON text. */
    public void save(Map<String, Object> values) {
        if (values == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences().edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            editor.putString(entry.getKey(), value == null || value instanceof String ? (String) value
                    : com.alibaba.fastjson.JSON.toJSONString(value));
        }
        editor.commit();
    }

    public String getString(String key) {
        String value = preferences().getString(key, null);
        if (value == null) {
            synchronized (ConfigManager.class) {
                value = DEFAULTS.get(key);
            }
        }
        return value;
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    public String resolveValue(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** Reads the given phone keys now, so getPhoneNumber answers without a disk read. */
    public void load(String... keys) {
        for (String key : keys) {
            String value = getString(key);
            synchronized (loaded) {
                if (value != null) {
                    loaded.put(key, value);
                }
            }
        }
    }

    public String getPhoneNumber(String key) {
        synchronized (loaded) {
            String value = loaded.get(key);
            if (value != null) {
                return value;
            }
        }
        return getString(key);
    }

    public void callPhone(String phone, String eventId) {
        CallPhoneManager.getInstance().callPhone(new PhoneCallRequest(phone, "拨打电话", eventId, null));
    }

    public void dialPhone(String phone, String eventId) {
        callPhone(phone, eventId);
    }
}
