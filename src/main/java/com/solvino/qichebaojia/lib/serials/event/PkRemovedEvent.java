/*
 * Event holding the Integer model id given to its constructor; the field is public, so it can also
 * be reassigned directly.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;

/**
 * 删除车的事件
 */
public class PkRemovedEvent extends Event {

    public Integer modelId;


    public PkRemovedEvent(Integer modelId){
        this.modelId = modelId;
     }

    public Integer getModelId() {
        return modelId;
    }
}
