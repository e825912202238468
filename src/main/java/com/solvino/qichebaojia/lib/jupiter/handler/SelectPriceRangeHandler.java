/*
 * Counts how often each price range is chosen and keeps the most chosen one as a local property.
 * For the one event id it accepts, the handler looks up the event's range string in
 * PublicConstant.PRICE_RANGES and raises by one the counter stored under that range's value in the
 * shared properties. It then scans all counters and writes the key with the highest count to the
 * local properties under SELECT_PRICE.
 */
package com.solvino.qichebaojia.lib.jupiter.handler;

import android.text.TextUtils;

import cn.callalin.android.jupiter.JupiterLocalHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.jupiter.event.SelectPriceRangeEvent;

import java.util.Map;

/**
 * 选择价格档时的jupiter处理.
 */
public class SelectPriceRangeHandler extends JupiterLocalHandler<SelectPriceRangeEvent> {

    /**
     * Local property key that receives the value of the most often chosen price range.
     */
    public static final String SELECT_PRICE = "/user/car_info/budget";

    public SelectPriceRangeHandler(String eventId, JupiterStorage context) {
        super(eventId, context);
    }

    public SelectPriceRangeHandler(JupiterStorage context) {
        // Uses the class name as the event id when the caller gives none.
        super("SelectPriceRangeHandler", context);
    }

    @Override
    public void handleEventWithLocalProperties(SelectPriceRangeEvent selectPriceRangeEvent, JupiterProperties properties, JupiterProperties localProperties) {
        int maxValue = 0;
        // An unknown range string gives null, and the event is then ignored: no counter changes
        // and nothing is written locally.
        PriceRange priceRange = PublicConstant.PRICE_RANGES.get(selectPriceRangeEvent.priceRangeStr);
        if(priceRange != null) {
            String price = priceRange.value;
            if(TextUtils.isEmpty(price)) {
                // A range with an empty value is counted under a separate key, and the most-chosen
                // scan below is skipped for this event.
                properties.setProperty("异常价格", properties.getProperty("异常价格", 0) + 1);
            } else {
                try {
                    properties.setProperty(price, properties.getProperty(price, 0) + 1);
                } catch (IllegalArgumentException e) {
                    cn.callalin.android.core.utils.Logger.i("jupiter handler", e.getMessage());
                }
                
                try {
                    String key = null;
                    // Reads a copy of the properties. The strict > keeps the first key met on
                    // ties, so counts A=3, B=5, C=5 give B in the copy's iteration order. The
                    // separate counter for empty values is scanned too.
                    for(Map.Entry<String, JupiterProperties.JupiterProperty> entry : properties.getPropertiesCopy().entrySet()) {
                        int count = Integer.parseInt(entry.getValue().singleValue());
                        if(count > maxValue) {
                            maxValue = count;
                            key = entry.getKey();
                        }
                    }
                    
                    if(key != null && maxValue != 0) {
                        localProperties.setProperty(SELECT_PRICE, key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean interested(String eventId) {
        return "event/maiche/select_price_range".equals(eventId);
    }
}
