package util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * How car lists send a price range: as minPrice/maxPrice in yuan when the app's setting
 * "rendavik_use_min_max_price" is on, otherwise as one priceRange value in 10,000 yuan.
 */
public final class PriceParamUtils {
    private PriceParamUtils() {
    }

    public static boolean useMinMaxPrice(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("rendavik_use_min_max_price", false);
    }
}
