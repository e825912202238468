/*
 * Fills the fuel detail list: bind builds an adapter for the serial id given at construction,
 * loads it with the model's entries and sets it on the view's list. getScroll exposes that same
 * list as a Scrollable.
 */
package com.solvino.qichebaojia.lib.serials.oildetail.presenter;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.oildetail.adapter.OilConsumptionDetailAdapter;
import com.solvino.qichebaojia.lib.serials.oildetail.model.OilConsumptionDetailModel;
import com.solvino.qichebaojia.lib.serials.oildetail.view.OilConsumptionDetailView;
import com.solvino.qichebaojia.lib.widget.observerscrollview.Scrollable;

public class OilConsumptionDetailPresenter extends BasePresenter<OilConsumptionDetailView, OilConsumptionDetailModel> {

    private int serialId;

    public OilConsumptionDetailPresenter(OilConsumptionDetailView view, int serialId) {
        super(view);
        this.serialId = serialId;
    }

    @Override
    public void bind(OilConsumptionDetailModel model) {
        // A fresh adapter is made on every bind, so rebinding replaces the earlier rows rather
        // than adding to them.
        OilConsumptionDetailAdapter adapter = new OilConsumptionDetailAdapter(getActivity(), serialId);
        adapter.setData(model.getCarSerialFuelResultEntities());
        view.getObservableListView().setAdapter(adapter);
    }

    public Scrollable getScroll() {
        return view.getObservableListView();
    }
}
