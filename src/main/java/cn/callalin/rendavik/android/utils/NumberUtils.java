package cn.callalin.rendavik.android.utils;

import java.math.BigDecimal;

public class NumberUtils extends cn.callalin.android.core.utils.NumberUtils {

    /** The value with at most the given decimals, trailing zeros dropped: 3.25 gives "3.25", 3.0 gives "3". */
    public static String formatDecimal(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
