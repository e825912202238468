/*
 * Asks the model screen whose model id matches to jump to its image tab.
 */
package com.solvino.qichebaojia.lib.models.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class ModelImagesDetailEvent extends Event {

    public int modelId;

    public ModelImagesDetailEvent(int modelId) {
        this.modelId = modelId;
    }
}
