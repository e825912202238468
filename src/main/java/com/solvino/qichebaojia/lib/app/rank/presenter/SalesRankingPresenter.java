/*
 * Loads the car-series tags for the sales ranking screen and forwards the outcome to the view
 * given in the constructor. A network error, an API failure and success each call a different view
 * method. On success, only the tag list inside the response holder reaches the view.
 */
package com.solvino.qichebaojia.lib.app.rank.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingTagView;
import com.solvino.qichebaojia.lib.model.entity.RankingTagEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSalesRankingTagRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

/**
 * 销量排行榜 车型标签 Presenter
 */

public class SalesRankingPresenter extends BasePresenter<ISalesRankingTagView> {
    public SalesRankingPresenter(ISalesRankingTagView view){
        setView(view);
    }

    public void getRankingTagList(){
        // The requester takes no arguments, because the tag list is the same for every call.
        new GetSalesRankingTagRequester().request(new McbdRequestCallback<ItemListHolder<RankingTagEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
                getView().onNetError();
            }

            @Override
            public void onFailLoaded(int code, String errorMsg) {
                // The code and errorMsg are discarded. The view gets only a bare failure signal.
                getView().getRankingTagFailed();
            }

            @Override
            public void onApiSuccess(ItemListHolder<RankingTagEntity> apiData) {
                // The ItemListHolder wrapper is removed here, so the view receives only itemList.
                getView().getRankingTagList(apiData.itemList);
            }
        });
    }
}
