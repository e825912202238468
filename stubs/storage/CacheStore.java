// Stand-in for the Huawei game buoy SDK's key-value store (storage.CacheStore): one preferences file per name.
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
    private final SharedPreferences prefs;

    public CacheStore(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
