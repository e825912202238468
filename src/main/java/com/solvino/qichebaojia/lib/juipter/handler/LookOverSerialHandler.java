/*
 * Counts how often the user views serials of each brand level and each car level, and publishes
 * the most viewed of each to global properties. For each LookOverSerialEvent, the serial's brand
 * ID is first mapped through BRAND_LEVEL to a letter. That letter's counter in localProperties is
 * bumped, and /user/car_info/brand_level is rewritten with whichever letter now has the highest
 * count. Next, a counter keyed by the serial's level name is bumped, the level counters are
 * rescanned, and the winner's CAR_LEVEL_MAPPING letter is written to /user/car_info/type_level.
 * Both counter families share localProperties without colliding, because brand counters use single
 * letters and level counters use the level names themselves.
 */
package com.solvino.qichebaojia.lib.juipter.handler;

import android.text.TextUtils;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterEventManager;
import cn.callalin.android.jupiter.JupiterLocalHandler;

import com.solvino.qichebaojia.lib.juipter.event.LookOverSerialEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 浏览车系次数事件处理类
 */
public class LookOverSerialHandler extends JupiterLocalHandler<LookOverSerialEvent> {

    // 品牌ID -> 品牌等级
    private static final HashMap<Long, String> BRAND_LEVEL = new HashMap<>();

    static {
        // Values are single letters from a to k. They also serve as the counter keys in
        // localProperties, and the brand scan counts an entry only if its key is one of these
        // values.
        BRAND_LEVEL.put(18L, "a");
        BRAND_LEVEL.put(75L, "a");

        BRAND_LEVEL.put(35L, "b");
        BRAND_LEVEL.put(73L, "b");
        BRAND_LEVEL.put(93L, "b");
        BRAND_LEVEL.put(2L, "b");
        BRAND_LEVEL.put(71L, "b");
        BRAND_LEVEL.put(19L, "b");
        BRAND_LEVEL.put(91L, "b");
        BRAND_LEVEL.put(168L, "b");

        BRAND_LEVEL.put(12L, "c");
        BRAND_LEVEL.put(3L, "c");
        BRAND_LEVEL.put(6L, "c");
        BRAND_LEVEL.put(270L, "c");
        BRAND_LEVEL.put(128L, "c");
        BRAND_LEVEL.put(278L, "c");
        BRAND_LEVEL.put(271L, "c");

        BRAND_LEVEL.put(86L, "d");
        BRAND_LEVEL.put(82L, "d");
        BRAND_LEVEL.put(119L, "d");
        BRAND_LEVEL.put(61L, "d");
        BRAND_LEVEL.put(278L, "d");
        BRAND_LEVEL.put(7L, "d");
        BRAND_LEVEL.put(198L, "d");

        BRAND_LEVEL.put(123L, "e");
        BRAND_LEVEL.put(134L, "e");
        BRAND_LEVEL.put(24L, "e");
        BRAND_LEVEL.put(57L, "e");
        BRAND_LEVEL.put(72L, "e");
        BRAND_LEVEL.put(76L, "e");
        BRAND_LEVEL.put(89L, "e");
        BRAND_LEVEL.put(96L, "e");
        BRAND_LEVEL.put(70L, "e");
        BRAND_LEVEL.put(106L, "e");

        BRAND_LEVEL.put(17L, "f");
        BRAND_LEVEL.put(26L, "f");
        BRAND_LEVEL.put(37L, "f");
        BRAND_LEVEL.put(40L, "f");
        BRAND_LEVEL.put(102L, "f");
        BRAND_LEVEL.put(116L, "f");
        BRAND_LEVEL.put(77L, "f");
        BRAND_LEVEL.put(60L, "f");
        BRAND_LEVEL.put(278L, "f");

        BRAND_LEVEL.put(101L, "g");
        BRAND_LEVEL.put(103L, "g");
        BRAND_LEVEL.put(127L, "g");
        BRAND_LEVEL.put(130L, "g");
        BRAND_LEVEL.put(16L, "g");
        BRAND_LEVEL.put(90L, "g");
        BRAND_LEVEL.put(129L, "g");
        BRAND_LEVEL.put(186L, "g");

        BRAND_LEVEL.put(108L, "h");
        BRAND_LEVEL.put(95L, "h");
        BRAND_LEVEL.put(83L, "h");
        BRAND_LEVEL.put(117L, "h");
        BRAND_LEVEL.put(36L, "h");
        BRAND_LEVEL.put(114L, "h");
        BRAND_LEVEL.put(112L, "h");

        BRAND_LEVEL.put(99L, "i");
        BRAND_LEVEL.put(136L, "i");
        BRAND_LEVEL.put(58L, "i");
        BRAND_LEVEL.put(22L, "i");
        BRAND_LEVEL.put(32L, "i");
        BRAND_LEVEL.put(29L, "i");
        BRAND_LEVEL.put(43L, "i");
        BRAND_LEVEL.put(124L, "i");
        BRAND_LEVEL.put(15L, "i");
        BRAND_LEVEL.put(21L, "i");
        BRAND_LEVEL.put(48L, "i");
        BRAND_LEVEL.put(23L, "i");
        BRAND_LEVEL.put(30L, "i");
        BRAND_LEVEL.put(22L, "i");
        BRAND_LEVEL.put(31L, "i");
        BRAND_LEVEL.put(28L, "i");
        BRAND_LEVEL.put(28L, "i");

        BRAND_LEVEL.put(59L, "j");
        BRAND_LEVEL.put(100L, "j");
        BRAND_LEVEL.put(111L, "j");
        BRAND_LEVEL.put(132L, "j");
        BRAND_LEVEL.put(138L, "j");
        BRAND_LEVEL.put(50L, "j");
        BRAND_LEVEL.put(79L, "j");
        BRAND_LEVEL.put(105L, "j");
        BRAND_LEVEL.put(13L, "j");
        BRAND_LEVEL.put(45L, "j");
        BRAND_LEVEL.put(50L, "j");
        BRAND_LEVEL.put(5L, "j");
        BRAND_LEVEL.put(46L, "j");
        BRAND_LEVEL.put(85L, "j");
        BRAND_LEVEL.put(14L, "j");
        BRAND_LEVEL.put(78L, "j");
        BRAND_LEVEL.put(138L, "j");

        BRAND_LEVEL.put(11L, "k");
        BRAND_LEVEL.put(140L, "k");
        BRAND_LEVEL.put(20L, "k");
        BRAND_LEVEL.put(62L, "k");
        BRAND_LEVEL.put(137L, "k");
        BRAND_LEVEL.put(10L, "k");
        BRAND_LEVEL.put(33L, "k");
        BRAND_LEVEL.put(81L, "k");
        BRAND_LEVEL.put(144L, "k");
        BRAND_LEVEL.put(131L, "k");
        BRAND_LEVEL.put(9L, "k");
        BRAND_LEVEL.put(145L, "k");
        BRAND_LEVEL.put(55L, "k");
        BRAND_LEVEL.put(196L, "k");
        BRAND_LEVEL.put(98L, "k");
        BRAND_LEVEL.put(139L, "k");
    }

    // 车的等级划分映射表<等级,等级Key>
    private final static Map<String, String> CAR_LEVEL_MAPPING = new HashMap<>();

    static {
        // Keys are the level names used as counters in localProperties; values are the letters
        // written to type_level. A level name outside these keys is still counted but can never
        // win the scan.
        CAR_LEVEL_MAPPING.put("微型车", "a");
        CAR_LEVEL_MAPPING.put("小型车", "b");
        CAR_LEVEL_MAPPING.put("紧凑型车", "c");
        CAR_LEVEL_MAPPING.put("中型车", "d");
        CAR_LEVEL_MAPPING.put("中大型车", "e");
        CAR_LEVEL_MAPPING.put("豪华车", "f");
        CAR_LEVEL_MAPPING.put("跑车", "g");
        CAR_LEVEL_MAPPING.put("MPV", "h");
        CAR_LEVEL_MAPPING.put("SUV", "i");
        CAR_LEVEL_MAPPING.put("面包车", "j");
        CAR_LEVEL_MAPPING.put("皮卡", "k");
        CAR_LEVEL_MAPPING.put("其他", "l");
    }

    public LookOverSerialHandler(JupiterEventManager jupiterManager) {
        super("LookOverSerialHandler", jupiterManager);
    }

    /**
     * Runs the brand step and then the level step. Each scan has its own try, so a parse failure
     * in the brand scan is only logged and the level step still runs.
     */
    @Override
    public void handleEventWithLocalProperties(LookOverSerialEvent lookOverSerialEvent, JupiterProperties localProperties, JupiterProperties globalProperties) {
        // 保存品牌共记次数
        long brandId = lookOverSerialEvent.getSerialEntity().getBrandId();
        // An ID absent from BRAND_LEVEL yields null, which TextUtils.isEmpty treats as empty, so
        // the whole brand step is skipped and no counter changes.
        String brandLevel = BRAND_LEVEL.get(brandId);
        if (!TextUtils.isEmpty(brandLevel)) {
            // A missing counter reads as 0, so the first view stores 1. For example, brand 75 maps
            // to a, and a stored count of 2 becomes 3.
            int brandLevelValue = localProperties.getProperty(brandLevel, 0) + 1;
            localProperties.setProperty(brandLevel, brandLevelValue);
            try {
                // The scan covers only the brand-level counter keys in localProperties.
                Map<String, JupiterProperties.JupiterProperty> properties = localProperties.getPropertiesCopy();
                Iterator<Map.Entry<String, JupiterProperties.JupiterProperty>> it = properties.entrySet().iterator();
                // Starting at 0 with a strict greater-than means a counter needs at least 1 to
                // win. On equal counts, the entry met first in the copy's iteration order keeps
                // the lead.
                int finalValue = 0;
                String finalKey = null;
                // 取次数最多的一项
                while (it.hasNext()) {
                    Map.Entry<String, JupiterProperties.JupiterProperty> entry = it.next();
                    if (!BRAND_LEVEL.containsValue(entry.getKey())) {
                        continue;
                    }
                    // Counters are read back as strings. A value that does not parse throws into
                    // the catch and leaves brand_level unchanged.
                    int valueTmp = Integer.parseInt(entry.getValue().singleValue());
                    if (valueTmp > finalValue) {
                        finalKey = entry.getKey();
                        finalValue = valueTmp;
                    }
                }
                if (finalKey != null && finalValue != 0) {
                    // The write reflects the overall leader, not this event's brand. For example,
                    // with a at 3 and b at 4, brand_level becomes b even though this event counted
                    // a.
                    globalProperties.setProperty("/user/car_info/brand_level", finalKey);
                }
            } catch (Exception e) {
                Logger.logException("Exception", e);
            }
        }
        // 保存车型共记次数
        String level = lookOverSerialEvent.getSerialEntity().getLevel();
        // A null or empty level is counted under 其他, which maps to l.
        if (TextUtils.isEmpty(level)) {
            level = "其他";
        }
        // The counter key is the raw level name, such as SUV, not its letter.
        int levelValue = localProperties.getProperty(level, 0) + 1;
        localProperties.setProperty(level, levelValue);
        try {
            // Same max scan as above, over the car-level counter keys in localProperties.
            Map<String, JupiterProperties.JupiterProperty> properties = localProperties.getPropertiesCopy();
            Iterator<Map.Entry<String, JupiterProperties.JupiterProperty>> it = properties.entrySet().iterator();
            int finalValue = 0;
            String finalKey = null;
            while (it.hasNext()) {
                Map.Entry<String, JupiterProperties.JupiterProperty> entry = it.next();
                // Brand letter counters fail this check, so they never enter the level scan.
                if (!CAR_LEVEL_MAPPING.containsKey(entry.getKey())) {
                    continue;
                }
                int valueTmp = Integer.parseInt(entry.getValue().singleValue());
                if (valueTmp > finalValue) {
                    finalKey = entry.getKey();
                    finalValue = valueTmp;
                }
            }
            if (finalKey != null && finalValue != 0) {
                // The winning key is translated through CAR_LEVEL_MAPPING.
                String finalLevelKey = CAR_LEVEL_MAPPING.get(finalKey);
                // For example, with SUV at 5 and 紧凑型车 at 2, type_level becomes i.
                globalProperties.setProperty("/user/car_info/type_level", finalLevelKey);
            }
        } catch (Exception e) {
            // Only logged; the counter already written by setProperty above is kept even though
            // type_level was not updated.
            Logger.logException("Exception", e);
        }
    }

    @Override
    public boolean interested(String eventName) {
        // Makes this handler act only on events whose name equals LookOverSerialEvent.EVENT_NAME.
        return LookOverSerialEvent.EVENT_NAME.equals(eventName);
    }

}
