/*
 * Presents the no-data variant of the screen. bind adds a header to the list once, and bindSerial
 * fills the same list with series-level fuel entries. The header field records whether the header
 * was already added, so repeated bind calls don't stack headers.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.presenter;

import android.view.LayoutInflater;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.adapter.NoDataOilConsumptionDetailAdapter;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionNoDataView;
import com.solvino.qichebaojia.lib.serials.oildetail.model.OilConsumptionDetailModel;

public class ModelsOilConsumptionNoDataPresenter extends BasePresenter<ModelsOilConsumptionNoDataView, Object> {
    /**
     * Null until the first bind. Afterwards it holds the inflated header that was added to the
     * list.
     */
    View header = null;

    public ModelsOilConsumptionNoDataPresenter(ModelsOilConsumptionNoDataView view) {
        super(view);
    }

    @Override
    public void bind(Object model) {
        // 只为列表添加一次header
        if (header == null) {
            // The header is inflated with the list as parent and attachToRoot false. Layout params
            // come from the list, while addHeaderView does the attaching.
            header = LayoutInflater.from(getActivity()).inflate(R.layout.bj__cxk_cxing_ydh_listview_header
                    , view.getLvNoDataXiangJie(), false);
            view.getLvNoDataXiangJie().addHeaderView(header);
        }
    }

    /**
     * 绑定车系数据（设置列表适配器）
     */
    public void bindSerial(OilConsumptionDetailModel model) {
        // A new adapter is built on each call and replaces any earlier one on the list.
        NoDataOilConsumptionDetailAdapter noDataOilConsumptionDetailAdapter = new NoDataOilConsumptionDetailAdapter(getActivity());
        noDataOilConsumptionDetailAdapter.setData(model.getCarSerialFuelResultEntities());
        view.getLvNoDataXiangJie().setAdapter(noDataOilConsumptionDetailAdapter);
    }

    // getter
    // ====================================

    public ModelsOilConsumptionNoDataView getView() {
        return view;
    }
}
