/*
 * Event raised with the viewed car entity; FavoritePriceHandler matches its name and reads the
 * entity's reference and minimum prices.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;
import cn.callalin.bitauto.data.CarEntity;

/**
 * 浏览了某车型
 */
public class LookOverCarTypeEvent extends BaseEvent {

    public static final String EVENT_NAME = "/event/yiche/look_over_carType_event";

    public final CarEntity carEntity;

    public LookOverCarTypeEvent(CarEntity carEntity) {
        super(EVENT_NAME);
        this.carEntity = carEntity;
    }
}
