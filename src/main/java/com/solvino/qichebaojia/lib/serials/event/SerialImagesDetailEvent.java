/*
 * Event carrying one serial id in a public int field set by the constructor.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class SerialImagesDetailEvent extends Event {

    public int serialId;

    public SerialImagesDetailEvent(int serialId) {
        this.serialId = serialId;
    }
}
