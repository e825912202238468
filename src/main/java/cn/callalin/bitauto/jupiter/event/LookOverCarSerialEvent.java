/*
 * Event raised with the viewed car serial. FavoriteBrandHandler, FavoriteLevelHandler and
 * LoginAndBrowseCarsHandler all match its name and read serialEntity.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.event.BaseEvent;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * 浏览了某车系
 */
public class LookOverCarSerialEvent extends BaseEvent {

    public static final String EVENT_NAME = "/event/yiche/look_over_carSerial_event";

    public final SerialEntity serialEntity;

    public LookOverCarSerialEvent(SerialEntity serialEntity) {
        super(EVENT_NAME);
        this.serialEntity = serialEntity;
    }
}
