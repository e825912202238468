/*
 * Handles a tap on the model page's ask-price button by opening the floor-price inquiry screen for
 * this model's id, then logging a statistics event.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

class AskPriceClickListener implements View.OnClickListener {

    final ModelBottomPresenter presenter;
    final ModelBasicInfo model;

    AskPriceClickListener(ModelBottomPresenter presenter, ModelBasicInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The launch goes through the presenter's activity, while the statistics call below uses
        // the bottom view's context.
        AskAboutFloorPriceActivity.launchCarType(
                presenter.getActivity(),
                model.getModelId());

        StatisticsUtil.onEvent(presenter.view.getContext(), "车型页底部询价点击");
    }

}
