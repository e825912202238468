/*
 * Shows the fuel consumption ranking for one serial: views are looked up, presenters are built
 * over them, and onInitData asks the data service for the ranking. The result comes back through a
 * static callback, which picks the state code the message presenter shows and binds the rank
 * presenter only when the list has entries. The reload button reruns onInitData, so every retry
 * sends a new request.
 */
package com.solvino.qichebaojia.lib.serials.oilranklist;

import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SerialFuelEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.rank.presenter.CommMsgPresenter;
import com.solvino.qichebaojia.lib.rank.view.CommMsgView;
import com.solvino.qichebaojia.lib.serials.oilranklist.dataservice.OilConsumptionRankDataService;
import com.solvino.qichebaojia.lib.serials.oilranklist.model.SerialFuelModel;
import com.solvino.qichebaojia.lib.serials.oilranklist.presenter.OilConsumptionRankPresenter;
import com.solvino.qichebaojia.lib.serials.oilranklist.view.OilConsumptionRankView;

import java.util.List;

/**
 * 油耗排行榜
 */
public class NewOilConsumptionRankListFragment extends McbdBaseFragment {

    private CommMsgView commMsgView;

    private OilConsumptionRankView oilConsumptionRankView;

    private CommMsgPresenter commMsgPresenter;

    private OilConsumptionRankPresenter oilConsumptionPresenter;

    private OilConsumptionRankDataService consumptionRankDataService;

    private int serialId;

    public int getLayoutId() {
        return R.layout.bj__cxk_cx_oil_consumption_rank_list;
    }


    public void initViews() {
        // Bundle.getInt gives 0 when the key is absent; the id is needed before the data service
        // and presenters are built.
        serialId = getArguments().getInt("serialId");
        oilConsumptionRankView = (OilConsumptionRankView) contentView.findViewById(R.id.vRank);
        consumptionRankDataService = new OilConsumptionRankDataService(serialId);
        commMsgView = (CommMsgView) contentView.findViewById(R.id.vCommMsg);
    }


    public void initPresenters() {
        // Both presenters take the views and the serialId set in initViews, so this must run after
        // it.
        oilConsumptionPresenter = new OilConsumptionRankPresenter(oilConsumptionRankView, serialId);
        commMsgPresenter = new CommMsgPresenter(commMsgView);
    }

    public void initListeners() {
        commMsgPresenter.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInitData();
            }
        });
    }

    public void afterViews() {
        commMsgPresenter.bind(1);
    }

    @Override
    public void onInitData() {
        // State code 2 is bound before each request, including each reload.
        commMsgPresenter.bind(2);
        loadData();
    }

    void loadData() {
        consumptionRankDataService.getRank(new OilConsumptionRankListCallBack(this));
    }

    /**
     * As a static nested class, the callback keeps no implicit reference to the fragment and
     * reaches it only through get().
     */
    private static class OilConsumptionRankListCallBack extends FragmentRefCallBack<NewOilConsumptionRankListFragment, SerialFuelModel> {

        public OilConsumptionRankListCallBack(NewOilConsumptionRankListFragment fragment) {
            super(fragment);
        }

        public void onStart() throws WeakRefLostException {

        }

        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(SerialFuelModel model) throws WeakRefLostException {
            // Skips all view updates once the activity is gone or is finishing.
            if(get().getActivity() == null || get().getActivity().isFinishing()) {
                return;
            }

            List<SerialFuelEntity> serialFuelEntities = model.getSerialFuelEntities();
            // A null or empty list binds state 3 and leaves the rank presenter unbound.
            if (serialFuelEntities == null || serialFuelEntities.size() == 0) {
                get().commMsgPresenter.bind(3);
                return;
            }

            get().commMsgPresenter.bind(1);
            get().oilConsumptionPresenter.bind(model);
        }

        /**
         * Any load failure binds state 4, without the activity check that onSuccess makes.
         */
        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().commMsgPresenter.bind(4);
        }
    }
}
