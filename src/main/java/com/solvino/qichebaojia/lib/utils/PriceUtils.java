package com.solvino.qichebaojia.lib.utils;

import java.text.DecimalFormat;

public class PriceUtils {
    public static String format(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * Both ends zero give ""; one end zero or equal ends give a single price.
     */
    public static String formatRange(double min, double max) {
        if (min == 0 && max == 0) {
            return "";
        }
        if (min == 0 || max == 0 || min == max) {
            return format(min != 0 ? min : max);
        }
        return format(min) + "-" + format(max);
    }
}
