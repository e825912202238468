package com.solvino.qichebaojia.lib.model.entity;

import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.io.Serializable;

/**
 * A budget in units of ten thousand yuan; a negative end is open.
 */
public class PriceRange implements Serializable {

    private final long min;
    private final long max;

    public PriceRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /** The budget the user last chose (stored in yuan as "min-max"); none chosen gives an open range. */
    public static PriceRange getCurrentPriceRange() {
        return new PriceRange(toWan(PreferencePriceUtil.getMinPrice()), toWan(PreferencePriceUtil.getMaxPrice()));
    }

    private static long toWan(String yuan) {
        try {
            long value = Long.parseLong(yuan.trim());
            return value <= 0 || value >= Integer.MAX_VALUE ? -1 : value / 10000;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public String toKey() {
        return Math.max(min, 0) + "-" + Math.max(max, 0);
    }

    /** The band's name as the server's groups show it, e.g. "10-15万", "5万以内", "50万以上". */
    @Override
    public String toString() {
        if (min <= 0 && max <= 0) {
            return "不限";
        } else if (min <= 0) {
            return max + "万以内";
        } else if (max <= 0) {
            return min + "万以上";
        }
        return min + "-" + max + "万";
    }
}
