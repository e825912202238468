/*
 * Asks the model screen with a matching model id to open its rating tab.
 */
package com.solvino.qichebaojia.lib.models.event;

import com.solvino.qichebaojia.lib.base.event.Event;

public class ModelRatingDetailEvent extends Event {

    public int modelId;

    public ModelRatingDetailEvent(int modelId) {
        this.modelId = modelId;
    }
}
