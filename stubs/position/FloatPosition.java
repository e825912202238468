// Stand-in for the Huawei game buoy SDK's saved buoy position (position.FloatPosition): screen fractions kept in the app's preferences.
package position;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatPosition {
    private static FloatPosition instance;
    private final SharedPreferences prefs;

    private FloatPosition(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("buoy_position", Context.MODE_PRIVATE);
    }

    public static synchronized FloatPosition getInstance(Context context) {
        if (instance == null) {
            instance = new FloatPosition(context);
        }
        return instance;
    }

    public void setXRatio(float ratio) {
        prefs.edit().putFloat("x_ratio", ratio).apply();
    }

    public void setYRatio(float ratio) {
        prefs.edit().putFloat("y_ratio", ratio).apply();
    }
}
