/*
 * Binds one car tag view: it shows the tag name, attaches a click listener if one was set, and
 * stores the CarTagEntity as the view tag. Shared listeners, such as those in
 * BrandHeaderPresenter, read the entity back with getTag.
 */
package com.solvino.qichebaojia.lib.carmodels.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.api.data.CarTagEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.view.CarTagItemView;

/**
 * 车型库-标签视图Presenter
 */

public class CarTagItemPresenter extends BasePresenter<CarTagItemView, CarTagEntity> {

    View.OnClickListener listener;

    public CarTagItemPresenter(CarTagItemView view) {
        super(view);
    }

    @Override
    public void bind(CarTagEntity model) {
        view.getName().setText(model.getLabelName());
        // The listener must be set before bind; setting it later has no effect on a view that is
        // already bound.
        if (listener != null)
            view.setOnClickListener(listener);
        view.setTag(model);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
