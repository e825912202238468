/*
 * Event carrying whether a price enquiry was submitted; AskPriceHandler reacts to its fixed name.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;

/**
 * 是否提交了询价
 */
public class AskPriceEvent extends BaseEvent {

    public static final String EVENT_NAME = "/event/yiche/ask_price";

    public final boolean asked;

    public AskPriceEvent(boolean asked) {
        super(EVENT_NAME);
        this.asked = asked;
    }
}
