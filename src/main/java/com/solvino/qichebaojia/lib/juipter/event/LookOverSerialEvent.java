/*
 * Event that carries the SerialEntity the user viewed, sent under EVENT_NAME so that any handler
 * whose interested check matches that name receives it.
 */
package com.solvino.qichebaojia.lib.juipter.event;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import cn.callalin.android.jupiter.event.BaseEvent;

public class LookOverSerialEvent extends BaseEvent {
    /**
     * LookOverSerialHandler.interested compares incoming event names against this string.
     */
    public final static String EVENT_NAME = "/event/look_over_serial_event";

    /**
     * 车系实体
     */
    private SerialEntity serialEntity;

    public LookOverSerialEvent(SerialEntity serialEntity) {
        super(EVENT_NAME);
        this.serialEntity = serialEntity;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

}
