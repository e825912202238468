/*
 * Fetches the sales ranking list for one group and hands the result to the view set in the
 * constructor. Each of the three callback outcomes, network error, API failure or success, maps to
 * its own view method.
 */
package com.solvino.qichebaojia.lib.app.rank.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.rank.view.ISalesRankingByGroupView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSalesRankingListByGroupRequester;

import java.util.List;

public class SalesRankingByGroupPresenter extends BasePresenter<ISalesRankingByGroupView> {
    public SalesRankingByGroupPresenter(ISalesRankingByGroupView view){
        setView(view);
    }

    /**
     * A new requester is built on every call, so groupId applies to that request only. The result
     * reaches the view through the callback, not as a return value.
     */
    public void getSalesRankingByGroupList(String groupId) {
        new GetSalesRankingListByGroupRequester(groupId).request(new McbdRequestCallback<List<SerialEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
                getView().updateSalesRankingListNetError();
            }

            @Override
            public void onFailLoaded(int code, String errorMsg) {
                // The failure code and message are dropped. The view only learns that the load
                // failed.
                getView().updateSalesRankingListFailed();
            }

            @Override
            public void onApiSuccess(List<SerialEntity> apiData) {
                // The list is passed through as received, without filtering or sorting.
                getView().updateSalesRankingList(apiData);
            }
        });
    }
}
