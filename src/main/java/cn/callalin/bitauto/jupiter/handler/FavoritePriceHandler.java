/*
 * Buckets each viewed car's price, in units of 万, into one of twelve ranges. It counts the range
 * codes in the local properties and publishes the most frequent code to FAVORITE_PRICE. The price
 * comes from the reference-price text, falling back to the minimum price when that text gives 0 or
 * fails to parse. Prices that match no range are tallied under a separate "异常价格" counter, which
 * the max scan ignores.
 */
package cn.callalin.bitauto.jupiter.handler;

import android.text.TextUtils;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;
import cn.callalin.android.jupiter.JupiterLocalHandler;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 记录浏览车型最常出现的价格区间（单位：万）。
 */
public class FavoritePriceHandler extends JupiterLocalHandler<LookOverCarTypeEvent> {

    public static final String FAVORITE_PRICE = "/user/car_info/budget";

    public FavoritePriceHandler(JupiterStorage localStorage) {
        super("FavoritePriceHandler", localStorage);
    }

    /**
     * Each constant covers the half-open interval [min, max) and prints as its one-letter code
     * through toString.
     */
    enum PriceRange {
        /**
         * Float.MIN_VALUE is the smallest positive float, so zero and negative prices fall outside
         * every range.
         */
        Price_lessThan5     (Float.MIN_VALUE, 5f, "a"),  // <5万
        Price_5to8          (5f, 8f, "b"),
        Price_8to10         (8f, 10f, "c"),
        Price_10to15        (10f, 15f, "d"),
        Price_15to20        (15f, 20f,"e"),
        Price_20to25        (20f, 25f,"f"),
        Price_25to35        (25f, 35f,"g"),
        Price_35to50        (35f, 50f, "h"),
        Price_50to70        (50f, 70f, "i"),
        Price_70to100       (70f ,100f, "j"),
        Price_100to150      (100f, 150f, "k"),
        Price_moreThan150   (150f, Float.MAX_VALUE, "l")   //  >150万
        ;
        float min, max;
        String value;
        PriceRange(float min, float max, String value) {
            this.min = min;
            this.max = max;
            this.value = value;
        }
        /**
         * Half-open test: a price of exactly 8 lands in Price_8to10 ("c"), not Price_5to8.
         */
        boolean isInRange(float value) {
            return value >= min && value < max;
        }
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The list order decides the first match in the handler. The ranges do not overlap, so at most
     * one of them can match.
     */
    static final ArrayList<PriceRange> PRICE_RANGES = new ArrayList<>();
    static {
        if(PRICE_RANGES.size() == 0) {
            PRICE_RANGES.add(PriceRange.Price_lessThan5);
            PRICE_RANGES.add(PriceRange.Price_5to8);
            PRICE_RANGES.add(PriceRange.Price_8to10);
            PRICE_RANGES.add(PriceRange.Price_10to15);
            PRICE_RANGES.add(PriceRange.Price_15to20);
            PRICE_RANGES.add(PriceRange.Price_20to25);
            PRICE_RANGES.add(PriceRange.Price_25to35);
            PRICE_RANGES.add(PriceRange.Price_35to50);
            PRICE_RANGES.add(PriceRange.Price_50to70);
            PRICE_RANGES.add(PriceRange.Price_70to100);
            PRICE_RANGES.add(PriceRange.Price_100to150);
            PRICE_RANGES.add(PriceRange.Price_moreThan150);
        }
    }

    @Override
    public void handleEventWithLocalProperties(LookOverCarTypeEvent event,
                                                  JupiterProperties localProperties,
                                                  JupiterProperties properties) {

        float carReferPrice = 0;
        try {
            // Strips the 万 unit before parsing. Example: "12.5万" gives 12.5, which lands in
            // Price_10to15, code "d". Null or unparsable text logs and leaves the price at 0.
            carReferPrice = Float.parseFloat(event.carEntity.getCarReferPrice().replace("万", ""));
        } catch(Exception e) {
            cn.callalin.android.core.utils.Logger.logException("Exception", e);
        }
        // A zero from the reference text triggers the fallback to the entity's minimum price.
        if(carReferPrice == 0) {
            carReferPrice = event.carEntity.getMinPrice();
        }
        if(carReferPrice != 0) {
            String innerKey = null;
            for(PriceRange range : PRICE_RANGES) {
                if(range.isInRange(carReferPrice)) {
                    innerKey = range.toString();
                    break;
                }
            }
            // No range matched, for example with a negative price such as -3, with NaN, or at or
            // above Float.MAX_VALUE.
            if(TextUtils.isEmpty(innerKey)) {
                localProperties.setProperty("异常价格", localProperties.getProperty("异常价格", 0) + 1);
            }
            else {
                // Counters are keyed by range code, so their letters match the codes published
                // below.
                localProperties.setProperty(innerKey, localProperties.getProperty(innerKey, 0) + 1);
                try {
                    int max = 0;
                    innerKey = null;
                    // The "异常价格" counter is skipped in this scan, so only range codes can win the max.
                    for(Map.Entry<String, JupiterProperties.JupiterProperty> entry : localProperties.getPropertiesCopy().entrySet()) {
                        if("异常价格".equals(entry.getKey())) {
                            continue;
                        }
                        int v = Integer.parseInt(entry.getValue().singleValue());
                        if(v > max) {
                            max = v;
                            innerKey = entry.getKey();
                        }
                    }
                    if(innerKey != null && max != 0) {
                        properties.setProperty(FAVORITE_PRICE, innerKey);
                    }
                } catch(Exception e) {
                    cn.callalin.android.core.utils.Logger.logException("Exception", e);
                }
            }
        }
        else {
            // Both price sources gave 0, so the view is counted as abnormal and the shared
            // property is untouched.
            localProperties.setProperty("异常价格", localProperties.getProperty("异常价格", 0) + 1);
        }
    }

    @Override
    public boolean interested(String event) {
        return LookOverCarTypeEvent.EVENT_NAME.equals(event);
    }
}
