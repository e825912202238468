/*
 * An event carrying the chosen price range text, named by the fixed EVENT_NAME passed to the base
 * class.
 */
package com.solvino.qichebaojia.lib.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;

public class SelectPriceRangeEvent extends BaseEvent {
    public static final String EVENT_NAME = "event/maiche/select_price_range";

    public final String priceRangeStr;

    public SelectPriceRangeEvent(String priceRangeStr) {
        super(EVENT_NAME);
        this.priceRangeStr = priceRangeStr;
    }
}
