/*
 * Shows hot series rows. Each row is inflated from mcbd__car_models_serial_item and paired with a
 * HotSerialItemPresenter.
 */
package com.solvino.qichebaojia.lib.carmodels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.HotSerialEntity;
import com.solvino.qichebaojia.lib.base.mvp.adapter.BaseRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.presenter.HotSerialItemPresenter;
import com.solvino.qichebaojia.lib.carmodels.view.HotSerialItemView;

import java.util.List;

public class HotSerialAdapter extends BaseRecyclerViewAdapter<HotSerialEntity> {
    public HotSerialAdapter(List<HotSerialEntity> data) {
        super(data);
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // The cast needs the layout's root to implement BaseView, and newPresenter casts that same
        // view to HotSerialItemView.
        return (BaseView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__car_models_serial_item, parent, false);
    }

    @Override
    protected BasePresenter newPresenter(View view) {
        return new HotSerialItemPresenter((HotSerialItemView)view);
    }

}
