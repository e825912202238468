/*
 * Counts serial views per level name in the local properties and publishes the one-letter code of
 * the most viewed level to FAVORITE_LEVEL. Unlike the brand handler, the counters are keyed by the
 * raw level text, which is translated through MAPPING only when the shared property is written.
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
 * 级别偏好
 */
public class FavoriteLevelHandler extends JupiterLocalHandler<LookOverCarSerialEvent> {

    public static final String FAVORITE_LEVEL = "/user/car_info/type_level";

    /**
     * Level name to letter code. Only names listed here translate; for any other level text, get
     * returns null.
     */
    private static Map<String, String> MAPPING = new HashMap<>();
    static {
        MAPPING.put("微型车", "a");
        MAPPING.put("小型车", "b");
        MAPPING.put("紧凑型车", "c");
        MAPPING.put("中型车", "d");
        MAPPING.put("中大型车", "e");
        MAPPING.put("豪华车", "f");
        MAPPING.put("跑车", "g");
        MAPPING.put("MPV", "h");
        MAPPING.put("SUV", "i");
        MAPPING.put("面包车", "j");
        MAPPING.put("皮卡", "k");
        MAPPING.put("其他", "l");
    }

    public FavoriteLevelHandler(JupiterStorage localStorage) {
        super("FavoriteLevelHandler", localStorage);
    }

    @Override
    public void handleEventWithLocalProperties(LookOverCarSerialEvent event,
                                                  JupiterProperties localProperties,
                                                  JupiterProperties properties) {
        String key = event.serialEntity.getLevel();
        // A missing or empty level is counted as "其他", which MAPPING sends to "l".
        if(TextUtils.isEmpty(key)) {
            key = "其他";
        }
        localProperties.setProperty(key, localProperties.getProperty(key, 0) + 1);
        try {
            String innerKey = null;
            int max = 0;
            // Same max scan as the brand handler: strict greater-than, so ties go to the first key
            // in iteration order, and a non-numeric counter aborts the update through the catch.
            for(Map.Entry<String, JupiterProperties.JupiterProperty> entry : localProperties.getPropertiesCopy().entrySet()) {
                int v = Integer.parseInt(entry.getValue().singleValue());
                if(v > max) {
                    max = v;
                    innerKey = entry.getKey();
                }
            }
            if(innerKey != null && max != 0) {
                properties.setProperty(FAVORITE_LEVEL, MAPPING.get(innerKey));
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
