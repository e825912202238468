/*
 * Event carrying the time of an app use, which UseMoreThan3DayHandler compares in milliseconds
 * with the last counted use.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;

/**
 * 使用了app
 */
public class UseProductEvent extends BaseEvent {

    public static final String EVENT_NAME = "/event/yiche/user_product";

    public final long time;

    public UseProductEvent(long time) {
        super(EVENT_NAME);
        this.time = time;
    }
}
