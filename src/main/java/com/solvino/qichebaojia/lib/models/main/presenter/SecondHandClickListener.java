/*
 * Opens the used-car listing for the model's brand and series when the second-hand button is
 * tapped, then logs a statistics event.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

class SecondHandClickListener implements View.OnClickListener {

    final ModelBottomPresenter presenter;
    final ModelBasicInfo model;

    SecondHandClickListener(ModelBottomPresenter presenter, ModelBasicInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    /**
     * The query is rebuilt on each tap from the bound model's brand and series, so a space in a
     * name reaches the URL as %20.
     */
    @Override
    public void onClick(View v) {
        // Names go into the URL URL-encoded; %d needs integer ids.
        UrlOpener.open(String.format("http://used-nav.example/car/list?isAuthCar=0&brand=%d&brandName=%s&series=%d&seriesName=%s",
                model.getBrandId(),
                Uri.encode(model.getBrandName()),
                model.getSerialId(),
                Uri.encode(model.getSerialName())));
        // This event is logged after the open call and uses the bottom view's context.
        StatisticsUtil.onEvent(presenter.view.getContext(), "车型页底部点击二手车");
    }

}
