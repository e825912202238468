/*
 * Tracks the user's most viewed brand group. Each serial view maps the serial's brand id to a
 * one-letter group through a fixed table and adds one to that letter's counter in the local
 * properties. It then rescans every counter and writes the letter with the highest count to the
 * shared FAVORITE_BRAND property. The counters therefore accumulate across events for as long as
 * the local properties keep them.
 */
package cn.callalin.bitauto.jupiter.handler;

import android.text.TextUtils;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;
import cn.callalin.android.jupiter.JupiterLocalHandler;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 偏好品牌
 */
public class FavoriteBrandHandler extends JupiterLocalHandler<LookOverCarSerialEvent> {

    public static final String FAVORITE_BRAND = "/user/car_info/brand_level";

    /**
     * Static lookup from brand id to group letter, filled once in the static block below and only
     * read afterwards by the handler.
     */
    private static final HashMap<Integer, String> BRANDS;
    static {
        BRANDS = new HashMap<>();

        BRANDS.put(85, "a");
        BRANDS.put(80, "a");
        BRANDS.put(91, "b");
        BRANDS.put(86, "b");
        BRANDS.put(183, "b");
        BRANDS.put(97, "b");
        BRANDS.put(145, "b");
        BRANDS.put(135, "b");
        BRANDS.put(93, "b");
        BRANDS.put(185, "b");
        BRANDS.put(2, "c");
        BRANDS.put(9, "c");
        BRANDS.put(3, "c");
        BRANDS.put(199, "c");
        BRANDS.put(71, "c");
        BRANDS.put(174, "c");
        BRANDS.put(200, "c");
        BRANDS.put(96, "d");
        BRANDS.put(95, "d");
        BRANDS.put(189, "d");
        BRANDS.put(98, "d");
        BRANDS.put(174, "d");
        BRANDS.put(82, "d");
        BRANDS.put(242, "d");
        BRANDS.put(19, "e");
        BRANDS.put(100, "e");
        BRANDS.put(179, "e");
        BRANDS.put(4, "e");
        BRANDS.put(51, "e");
        BRANDS.put(94, "e");
        BRANDS.put(81, "e");
        BRANDS.put(84, "e");
        BRANDS.put(107, "e");
        BRANDS.put(89, "e");
        BRANDS.put(127, "f");
        BRANDS.put(8, "f");
        BRANDS.put(7, "f");
        BRANDS.put(17, "f");
        BRANDS.put(30, "f");
        BRANDS.put(111, "f");
        BRANDS.put(99, "f");
        BRANDS.put(37, "f");
        BRANDS.put(174, "f");
        BRANDS.put(28, "g");
        BRANDS.put(78, "g");
        BRANDS.put(13, "g");
        BRANDS.put(6, "g");
        BRANDS.put(5, "g");
        BRANDS.put(18, "g");
        BRANDS.put(49, "g");
        BRANDS.put(225, "g");
        BRANDS.put(25, "h");
        BRANDS.put(155, "h");
        BRANDS.put(16, "h");
        BRANDS.put(10, "h");
        BRANDS.put(40, "h");
        BRANDS.put(102, "h");
        BRANDS.put(137, "h");
        BRANDS.put(42, "i");
        BRANDS.put(60, "i");
        BRANDS.put(34, "i");
        BRANDS.put(159, "i");
        BRANDS.put(205, "i");
        BRANDS.put(197, "i");
        BRANDS.put(182, "i");
        BRANDS.put(48, "i");
        BRANDS.put(15, "i");
        BRANDS.put(136, "i");
        BRANDS.put(196, "i");
        BRANDS.put(21, "i");
        BRANDS.put(141, "i");
        BRANDS.put(230, "i");
        BRANDS.put(115, "i");
        BRANDS.put(235, "i");
        BRANDS.put(215, "i");
        BRANDS.put(35, "j");
        BRANDS.put(156, "j");
        BRANDS.put(195, "j");
        BRANDS.put(53, "j");
        BRANDS.put(77, "j");
        BRANDS.put(32, "j");
        BRANDS.put(76, "j");
        BRANDS.put(142, "j");
        BRANDS.put(59, "j");
        BRANDS.put(147, "j");
        BRANDS.put(149, "j");
        BRANDS.put(157, "j");
        BRANDS.put(63, "j");
        BRANDS.put(36, "j");
        BRANDS.put(26, "j");
        BRANDS.put(166, "j");
        BRANDS.put(38, "j");
        BRANDS.put(14, "k");
        BRANDS.put(216, "k");
        BRANDS.put(129, "k");
        BRANDS.put(39, "k");
        BRANDS.put(33, "k");
        BRANDS.put(168, "k");
        BRANDS.put(29, "k");
        BRANDS.put(153, "k");
        BRANDS.put(207, "k");
        BRANDS.put(138, "k");
        BRANDS.put(211, "k");
        BRANDS.put(37, "k");
        BRANDS.put(233, "k");
        BRANDS.put(112, "k");
        BRANDS.put(241, "k");
        BRANDS.put(171, "k");
        BRANDS.put(224, "k");
    }

    public FavoriteBrandHandler(JupiterStorage localStorage) {
        super("FavoriteBrandHandler", localStorage);
    }

    @Override
    public void handleEventWithLocalProperties(LookOverCarSerialEvent event,
                                                  JupiterProperties localProperties,
                                                  JupiterProperties properties) {
        // serialEntity must be non-null here, or this line throws before any counting happens.
        int key = event.serialEntity.getBsID();
        String value = BRANDS.get(key);
        // Ids missing from the table get letter "l", which no table entry uses, so every unmapped
        // brand shares that one bucket.
        if(TextUtils.isEmpty(value)) {
            value = "l";
        }
        /**
         * <ol><li>累加品牌出现的次数</li>
         *     <li>检索出现次数最多的品牌</li>
         *     <li>更新用户属性</li>
         * </ol>
         */
        localProperties.setProperty(value, localProperties.getProperty(value, 0) + 1);
        try {
            String innerKey = null;
            int max = 0;
            // The scan runs over a copy of the counters and uses strict greater-than, so on a tie
            // the key met first in iteration order wins. Example: counters a=2, e=3, l=1 publish
            // e.
            for(Map.Entry<String, JupiterProperties.JupiterProperty> entry : localProperties.getPropertiesCopy().entrySet()) {
                // Each counter is parsed as an int. A non-numeric value throws, and the catch
                // skips the shared update for this event, although the increment above is already
                // stored.
                int v = Integer.parseInt(entry.getValue().singleValue());
                if(v > max) {
                    max = v;
                    innerKey = entry.getKey();
                }
            }
            // innerKey stays null and max stays 0 only when no counter is positive; in that case
            // the shared property keeps its old value.
            if(innerKey != null && max != 0) {
                properties.setProperty(FAVORITE_BRAND, innerKey);
            }
        } catch(Exception e) {
            cn.callalin.android.core.utils.Logger.logException("Exception", e);
        }
    }

    @Override
    public boolean interested(String event) {
        return LookOverCarSerialEvent.EVENT_NAME.equals(event);
    }
}
