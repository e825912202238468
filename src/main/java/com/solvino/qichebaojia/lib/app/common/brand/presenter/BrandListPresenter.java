package com.solvino.qichebaojia.lib.app.common.brand.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetGroupedBrandListRequester;

import java.util.List;

/**
 * Loads all brands by letter; a failure leaves the list as it was.
 */
public class BrandListPresenter extends BasePresenter<IBrandListView> {

    public BrandListPresenter(IBrandListView view) {
        setView(view);
    }

    public void getBrandList() {
        getView().showLoading();
        new GetGroupedBrandListRequester().request(new McbdRequestCallback<List<BrandGroupEntity>>() {
            @Override
            public void onApiSuccess(List<BrandGroupEntity> data) {
                getView().updateBrandList(data);
            }

            @Override
            public void onApiFinished() {
                getView().hideLoading();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
            }

            @Override
            public void onNetError(String errorMessage) {
            }
        });
    }
}
