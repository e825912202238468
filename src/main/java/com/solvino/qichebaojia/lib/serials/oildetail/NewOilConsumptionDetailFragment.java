/*
 * Fragment showing fuel-consumption details for one car series, which it gets by id from its
 * arguments. initViews builds the data service, initPresenters then creates two presenters: a
 * status presenter that shows loading, content, empty or error states by integer code, and a
 * detail presenter. onInitData starts a fetch whose static callback holds the fragment by
 * reference and routes each stage to the presenters. The status view's reload button re-runs the
 * same load.
 */
package com.solvino.qichebaojia.lib.serials.oildetail;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarSerialFuelResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.rank.presenter.CommMsgPresenter;
import com.solvino.qichebaojia.lib.rank.view.CommMsgView;
import com.solvino.qichebaojia.lib.serials.oildetail.dataservice.OilConsumptionDetailDataService;
import com.solvino.qichebaojia.lib.serials.oildetail.model.OilConsumptionDetailModel;
import com.solvino.qichebaojia.lib.serials.oildetail.presenter.OilConsumptionDetailPresenter;
import com.solvino.qichebaojia.lib.serials.oildetail.view.OilConsumptionDetailView;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

public class NewOilConsumptionDetailFragment extends McbdBaseFragment {

    private int serialId;

    private CommMsgPresenter commMsgPresenter;

    private CommMsgView commMsgView;

    private OilConsumptionDetailView oilConsumptionView;

    private OilConsumptionDetailPresenter oilConsumptionDetailPresenter;

    private OilConsumptionDetailDataService detailDataService;

    @Override
    public int getLayoutId() {
        return R.layout.bj__cxk_cx_oil_consumption_detail;
    }

    @Override
    public void initViews() {

        Bundle bundle = getArguments();
        // serialId must be read here, before initPresenters, because both the data service and the
        // detail presenter are built with it.
        serialId = bundle.getInt("serialId");
        commMsgView = (CommMsgView) contentView.findViewById(R.id.vCommMsg);
        oilConsumptionView = (OilConsumptionDetailView) contentView.findViewById(R.id.vOilConsumption);
        detailDataService = new OilConsumptionDetailDataService(serialId);
    }

    @Override
    public void initPresenters() {
        commMsgPresenter = new CommMsgPresenter(commMsgView);
        // Relies on initViews having run first, since it uses the found views and serialId.
        oilConsumptionDetailPresenter = new OilConsumptionDetailPresenter(oilConsumptionView, serialId);
    }

    @Override
    public void initListeners() {

        commMsgPresenter.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload reuses the same data service, so a retry asks for the same series.
                onInitData();
            }
        });

    }

    @Override
    public void onInitData() {
        loadData();
    }

    private void loadData() {
        detailDataService.getDetail(new OilConsumptionDetailCallBack(this));
    }

    /**
     * Static so it holds no implicit reference to the fragment; it reaches it through get(), which
     * throws WeakRefLostException when the fragment reference is gone.
     */
    private static class OilConsumptionDetailCallBack extends FragmentRefCallBack<NewOilConsumptionDetailFragment, OilConsumptionDetailModel> {

        public OilConsumptionDetailCallBack(NewOilConsumptionDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() throws WeakRefLostException {
            // 加载中
            get().commMsgPresenter.bind(2);
        }

        @Override
        public void onFinish() throws WeakRefLostException {
            StatisticsUtil.onEvent(get().getActivity(), "");

        }

        @Override
        public void onSuccess(OilConsumptionDetailModel model) throws WeakRefLostException {
            // Results that arrive after the activity is gone or finishing are dropped, so no view
            // is updated on a closing screen.
            if (get().getActivity() != null && !get().getActivity().isFinishing()) {
                List<CarSerialFuelResultEntity> carSerialFuelResultEntities = model.getCarSerialFuelResultEntities();
                // Both a null list and an empty list count as no data. The detail presenter only
                // receives models with at least one entry.
                if (carSerialFuelResultEntities != null && carSerialFuelResultEntities.size() != 0) {
                    // 正常显示
                    get().commMsgPresenter.bind(1);
                    get().oilConsumptionDetailPresenter.bind(model);
                } else {
                    // 无数据
                    get().commMsgPresenter.bind(3);
                }
            }
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            // 加载失败
            get().commMsgPresenter.bind(4);
        }
    }

}
