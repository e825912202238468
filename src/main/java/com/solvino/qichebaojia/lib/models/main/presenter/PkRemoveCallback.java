/*
 * Completes a remove-from-compare request. On success it broadcasts a removed event carrying the
 * model id, then clears the bottom view's compare state.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.serials.event.PkRemovedEvent;

class PkRemoveCallback extends BaseDataServiceCallback<Void> {

    final PkClickListener listener;

    PkRemoveCallback(PkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void aVoid) throws WeakRefLostException {
        EventUtils.send(
                listener.presenter.view.getContext(),
                new PkRemovedEvent(listener.model.getModelId()));

        // As with adding, the view's compare flag changes only here, after the service reports
        // success.
        listener.presenter.view.setPkState(false);
    }

}
