package cn.callalin.android.parallelvehicle.utils;

import java.math.BigDecimal;
import java.util.Collection;

/** Sizes of possibly-null lists, and prices (yuan) shown in units of 10,000 yuan. */
public class ImageCountUtils {

    public static int sizeOf(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Collection<?> c) {
        return sizeOf(c);
    }

    public static int count(Collection<?> c) {
        return sizeOf(c);
    }

    /** 125000 gives "12.5". */
    public static String formatPriceValue(float price) {
        return new BigDecimal(price).divide(new BigDecimal(10000)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** 125000 gives "12.5万". */
    public static String formatPrice(float price) {
        return formatPriceValue(price) + "万";
    }

    /** The dealer's web page (the address is guessed; no file names it). */
    public static String buildDealerUrl(long dealerId) {
        return "http://piv.example/dealer/detail?dealerId=" + dealerId;
    }
}
