package cn.callalin.rendavik.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily recommendation's settings: the chosen price range, as an index one ahead of
 * R.array.optimus__car_price_ranges (-1 while none was chosen).
 */
public class DnaSettings {
    private static DnaSettings instance;
    private final SharedPreferences prefs;

    private DnaSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("optimus__dna_settings", Context.MODE_PRIVATE);
    }

    public static synchronized DnaSettings getInstance(Context context) {
        if (instance == null) {
            instance = new DnaSettings(context);
        }
        return instance;
    }

    public int getPriceRangeIndex() {
        return prefs.getInt("price_range_index", -1);
    }
}
