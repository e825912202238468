/*
 * Completes an add-to-compare request. On success it broadcasts an added event carrying the model
 * id, then marks the bottom view as in compare.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.serials.event.PkAddedEvent;

class PkAddCallback extends BaseDataServiceCallback<Void> {

    final PkClickListener listener;

    PkAddCallback(PkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void aVoid) throws WeakRefLostException {
        EventUtils.send(
                listener.presenter.view.getContext(),
                new PkAddedEvent(listener.model.getModelId()));

        // The compare state changes only after the service reports success; any other outcome is
        // handled by the base callback.
        listener.presenter.view.setPkState(true);
    }

}
