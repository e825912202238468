/*
 * Event carrying one int id named serialOrModelId, which stays 0 until setSerialOrModelId is
 * called.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;

/**
 * 更多车系新闻事件
 */
public class MoreSerialNewsEvent extends Event {

    private int serialOrModelId;

    public int getSerialOrModelId() {
        return serialOrModelId;
    }

    public void setSerialOrModelId(int serialOrModelId) {
        this.serialOrModelId = serialOrModelId;
    }
}
