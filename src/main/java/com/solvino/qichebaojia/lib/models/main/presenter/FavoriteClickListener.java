/*
 * Toggles a model's favorite state from the bottom bar. The view's current flag picks add or
 * remove, and the model service is called with no callback. A toast and a statistics event follow,
 * and both the view and the model are updated at once.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.models.overview.ModelOverviewService;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.UIUtil;

class FavoriteClickListener implements View.OnClickListener {

    final ModelBottomPresenter presenter;
    final ModelBasicInfo model;

    FavoriteClickListener(ModelBottomPresenter presenter, ModelBasicInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The choice reads the view's flag, not the model's, so the two must stay equal; both
        // branches below set them together.
        if (!presenter.view.isFavorite()) {
            new ModelOverviewService().addModelToFavorites(model, null);
            UIUtil.toastWithImage(R.drawable.bj__ic_favorite_s, "已收藏");

            StatisticsUtil.onEvent(presenter.getActivity(), "车型页收藏操作");
            presenter.view.setFavoriteState(true);
            model.setInFavorite(true);
        } else {
            new ModelOverviewService().removeSerialFromFavorites(model.getModelId(), null);
            UIUtil.toastWithImage(R.drawable.bj__ic_favorite, "取消收藏");

            StatisticsUtil.onEvent(presenter.getActivity(), "车型页取消收藏操作");
            presenter.view.setFavoriteState(false);
            model.setInFavorite(false);
        }
    }

}
