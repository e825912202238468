/*
 * Carries the basic info loaded for a model; ModelMainFragment ignores it when the info is null or
 * its model id differs from its own.
 */
package com.solvino.qichebaojia.lib.models.event;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;

public class ModelInfoLoadedEvent extends Event {

    private ModelBasicInfo modelBasicInfo;

    public ModelInfoLoadedEvent(ModelBasicInfo modelBasicInfo) {
        this.modelBasicInfo = modelBasicInfo;
    }

    public ModelBasicInfo getModelBasicInfo() {
        return modelBasicInfo;
    }

    public void setModelBasicInfo(ModelBasicInfo modelBasicInfo) {
        this.modelBasicInfo = modelBasicInfo;
    }
}
