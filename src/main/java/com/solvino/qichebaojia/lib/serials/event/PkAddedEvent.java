/*
 * Event carrying a nullable Integer model id and an isFromSpec flag. The one-argument constructor
 * leaves the flag false, the two-argument one sets it, and setFromSpec can change it later. The
 * model id is fixed once the event is built.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class PkAddedEvent extends Event {
    private boolean isFromSpec = false;
    private Integer modelId;

    public PkAddedEvent(Integer modelId) {
        this.modelId = modelId;
     }

    public PkAddedEvent(boolean isFromSpec, Integer modelId) {
        this.isFromSpec = isFromSpec;
        this.modelId = modelId;
    }

    public boolean isFromSpec() {
        return isFromSpec;
    }

    public void setFromSpec(boolean fromSpec) {
        isFromSpec = fromSpec;
    }

    public Integer getModelId() {
        return modelId;
    }
}
