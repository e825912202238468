/*
 * Asks a model screen whose model id equals the carried id to open its news tab while not stopped.
 */
package com.solvino.qichebaojia.lib.models.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class MoreModelNewsEvent extends Event {

    private int serialOrModelId;

    public int getSerialOrModelId() {
        return serialOrModelId;
    }

    public void setSerialOrModelId(int serialOrModelId) {
        this.serialOrModelId = serialOrModelId;
    }
}
