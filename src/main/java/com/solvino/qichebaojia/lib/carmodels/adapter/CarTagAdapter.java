/*
 * Builds RecyclerView rows for car tags. Each row is inflated from mcbd__car_models_car_tag_item
 * as a CarTagItemView and gets its own CarTagItemPresenter, wired to the one click listener given
 * to the constructor.
 */
package com.solvino.qichebaojia.lib.carmodels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarTagEntity;
import com.solvino.qichebaojia.lib.base.mvp.adapter.BaseRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.presenter.CarTagItemPresenter;
import com.solvino.qichebaojia.lib.carmodels.view.CarTagItemView;

import java.util.List;

public class CarTagAdapter extends BaseRecyclerViewAdapter<CarTagEntity> {

    /**
     * Set only in the constructor and shared by every presenter this adapter creates.
     */
    View.OnClickListener listener;

    public CarTagAdapter(List<CarTagEntity> data, View.OnClickListener l) {
        super(data);
        listener = l;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // The cast needs the layout's root view to implement BaseView, and newPresenter further
        // casts that same view to CarTagItemView.
        return (BaseView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__car_models_car_tag_item, parent, false);
    }

    @Override
    protected BasePresenter newPresenter(View view) {
        CarTagItemPresenter itemPresenter = new CarTagItemPresenter((CarTagItemView) view);
        itemPresenter.setItemClickListener(listener);
        return itemPresenter;
    }

}
