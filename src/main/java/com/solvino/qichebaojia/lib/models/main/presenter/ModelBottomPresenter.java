/*
 * Binds one model's basic info to the model page's bottom bar. It shows or hides the bar's buttons
 * and attaches fresh share, compare, price-query, second-hand and favorite listeners, each holding
 * this presenter and the model.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.main.view.ModelBottomView;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;

public class ModelBottomPresenter extends BasePresenter<ModelBottomView, ModelBasicInfo> {

    public ModelBottomPresenter(ModelBottomView view) {
        super(view);
    }

    @Override
    public void bind(ModelBasicInfo model) {
        // A null model hides the whole bar and returns early, so any listeners from an earlier
        // bind stay attached.
        if (model == null) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        view.getShare().setOnClickListener(new ShareClickListener(this, model));
        view.getPkLayout().setOnClickListener(new PkClickListener(this, model));
        view.setPkState(model.isInPk());
        // Compare is hidden when the model cannot be compared, but its listener above is still
        // attached.
        view.getPkLayout().setVisibility(model.isCanPk() ? View.VISIBLE : View.GONE);

        // Models no longer on sale offer second-hand cars instead of a price query
        boolean stopSale = model.getDisplayStatus() == ModelDisplayStatus.STOP_SALE;
        view.getQueryPrice().setVisibility(stopSale ? View.GONE : View.VISIBLE);
        view.getQueryPrice().setOnClickListener(new AskPriceClickListener(this, model));
        // Exactly one of the price-query and second-hand buttons is visible, and both get
        // listeners regardless of which one shows.
        view.getSecondHandCars().setVisibility(stopSale ? View.VISIBLE : View.GONE);
        view.getSecondHandCars().setOnClickListener(new SecondHandClickListener(this, model));

        boolean hasInFavorites = model.isInFavorite();
        view.setFavoriteState(hasInFavorites);
        view.getFavoriteLayout().setOnClickListener(new FavoriteClickListener(this, model));
    }

}
