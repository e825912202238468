/*
 * Event that carries one SerialBasicInfo object, handed to the constructor and exposed through a
 * public field; nothing here checks it for null.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;

public class SerialInfoLoadedEvent extends Event {

    public SerialBasicInfo serialBasicInfo;

    public SerialInfoLoadedEvent(SerialBasicInfo serialBasicInfo) {
        this.serialBasicInfo = serialBasicInfo;
    }
}
