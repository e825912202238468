/*
 * Shows fuel consumption for one car model. The arguments carry the model id and the series id;
 * initViews reads them and builds the section views and two data services, initPresenters wraps
 * each view, and onInitData starts the model request. Its callback uses isEmpty to decide whether
 * the response holds any usable data. If it does, the summary, detail and user list sections are
 * bound; if not, they are hidden, a no-data view is shown, and a second request for the series
 * data either fills that view or reports no data. The shared message presenter takes numeric
 * states (1 normal, 3 no series data, 4 network error), and its reload button repeats loadData.
 */
package com.solvino.qichebaojia.lib.models.modelsoil;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarFuelDetailResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarFuelUserEntity;
import com.solvino.qichebaojia.lib.api.data.CarSerialFuelResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.models.modelsoil.dataservice.ModelsOilConsumptionDataService;
import com.solvino.qichebaojia.lib.models.modelsoil.model.ModelsOilConsumptionModel;
import com.solvino.qichebaojia.lib.models.modelsoil.presenter.ModelsOilConsumptionDetailPresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.presenter.ModelsOilConsumptionNoDataPresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.presenter.ModelsOilConsumptionSummaryPresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.presenter.ModelsOilConsumptionUserListPresenter;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionDetailView;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionNoDataView;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionSummaryView;
import com.solvino.qichebaojia.lib.models.modelsoil.view.ModelsOilConsumptionUserListView;
import com.solvino.qichebaojia.lib.rank.presenter.CommMsgPresenter;
import com.solvino.qichebaojia.lib.rank.view.CommMsgView;
import com.solvino.qichebaojia.lib.serials.oildetail.dataservice.OilConsumptionDetailDataService;
import com.solvino.qichebaojia.lib.serials.oildetail.model.OilConsumptionDetailModel;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollView;

import java.util.List;

public class NewModelsOilConsumptionFragment extends McbdBaseFragment {

    ModelsOilConsumptionSummaryView summaryView;
    ModelsOilConsumptionDetailView detailView;
    ModelsOilConsumptionUserListView userListView;
    CommMsgView commMsgView;
    ModelsOilConsumptionNoDataView noDataView;
    ObservableScrollView svMainContent;
    ModelsOilConsumptionSummaryPresenter summaryPresenter;
    ModelsOilConsumptionDetailPresenter detailPresenter;
    ModelsOilConsumptionUserListPresenter userListPresenter;
    CommMsgPresenter commMsgPresenter;
    ModelsOilConsumptionNoDataPresenter noDataPresenter;

    ModelsOilConsumptionDataService modelsDataService;
    OilConsumptionDetailDataService serialsDatasService;

    private int serialId;
    private int carId;

    /**
     * The carType parameter is stored under the "cartypeId" key. No isElectric entry is written
     * here, so initViews reads false for it unless the caller adds that key.
     */
    public static NewModelsOilConsumptionFragment newInstance(int serialId, int carType) {
        NewModelsOilConsumptionFragment fragment = new NewModelsOilConsumptionFragment();
        Bundle args = new Bundle();
        args.putInt("cartypeId", carType);
        args.putInt("serialId", serialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__cxk_cxing_oil_consumption;
    }

    @Override
    public void initViews() {
        //获取 cartypeId ,serialId 值
        carId = getArguments().getInt("cartypeId");
        // Bundle.getBoolean returns false for an absent key; the value is replaced later by
        // setElectric when the response carries a detail.
        isElectric = getArguments().getBoolean("isElectric");
        this.serialId = getArguments().getInt("serialId");
        summaryView = findCastedViewById(R.id.vSum);
        detailView = findCastedViewById(R.id.vDetail);
        userListView = findCastedViewById(R.id.vUserList);
        commMsgView = findCastedViewById(R.id.vCommMsg);
        noDataView = findCastedViewById(R.id.vNoData);
        svMainContent = findCastedViewById(R.id.svMainContent);
        modelsDataService = new ModelsOilConsumptionDataService();
        // The series service takes serialId in its constructor, so serialId has to be read from
        // the arguments before this line.
        serialsDatasService = new OilConsumptionDetailDataService(serialId);
    }

    @Override
    public void initPresenters() {
        // Each presenter wraps a view found in initViews, so this must run after initViews, or the
        // presenters would get null views.
        summaryPresenter = new ModelsOilConsumptionSummaryPresenter(summaryView);
        detailPresenter = new ModelsOilConsumptionDetailPresenter(detailView);
        userListPresenter = new ModelsOilConsumptionUserListPresenter(userListView);
        commMsgPresenter = new CommMsgPresenter(commMsgView);
        noDataPresenter = new ModelsOilConsumptionNoDataPresenter(noDataView);

    }

    @Override
    public void initListeners() {
        // Reload repeats the whole model request, so all visibility decisions are made again from
        // fresh data.
        commMsgPresenter.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onInitData() {
        loadData();
    }

    /**
     * Each call creates a new callback holding this fragment; the rest of the result path runs in
     * ModelsOilConsumptionCallBack.onSuccess.
     */
    final void loadData() {
        //获取车型信息
        modelsDataService.getDetail(carId, new ModelsOilConsumptionCallBack(this));
    }

    /**
     * Being static, the class holds no implicit reference to the fragment and reaches it only
     * through get().
     */
    private static class ModelsOilConsumptionCallBack
            extends
            FragmentRefCallBack<NewModelsOilConsumptionFragment, ModelsOilConsumptionModel> {

        public ModelsOilConsumptionCallBack(NewModelsOilConsumptionFragment ref) {
            super(ref);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(ModelsOilConsumptionModel modelsOilConsumptionModel)
                throws WeakRefLostException {
            // Results that arrive after the activity is gone or finishing are dropped before any
            // view is touched.
            if (get().getActivity() == null || get().getActivity().isFinishing()) return;

            // 1: 正常状态
            get().commMsgPresenter.bind(1);

            CarFuelDetailResultEntity carFuelDetailResultEntity =
                    modelsOilConsumptionModel.getCarFuelDetailResultEntity();

            // A null entity leaves every section in its current visibility, with only the message
            // state set to normal.
            if (carFuelDetailResultEntity != null) {
                if (carFuelDetailResultEntity.getDetail() != null) {
                    get().setElectric(carFuelDetailResultEntity.getDetail().getIsElectric());
                }
                // fastjson turns the entity's getters into a JSONObject, so isEmpty can walk its
                // fields generically under keys such as "detail", "scope" and "userList".
                if (get().isEmpty((JSONObject) JSON.toJSON(carFuelDetailResultEntity))) {
                    //没有行车油耗数据，展示竖问卷调查界面，不展示其他view
                    get().setMainContentHasDataView(View.GONE);
                    get().noDataPresenter.getView().setVisibility(View.VISIBLE);
                    get().noDataPresenter.bind(new Object());
                    //查询车系是否有油耗数据
                    get().serialsDatasService.getDetail(new SerialsOilConsumptionCallBack(get()));
                } else {
                    get().noDataPresenter.getView().setVisibility(View.GONE);
                    get().setMainContentHasDataView(View.VISIBLE);
                    get().summaryPresenter.bind(modelsOilConsumptionModel);
                    // The detail section is bound only for non-electric models; for electric
                    // models, or a null detail, it stays visible but unbound.
                    if (carFuelDetailResultEntity.getDetail() != null && !carFuelDetailResultEntity.getDetail().getIsElectric()) {
                        get().detailPresenter.bind(modelsOilConsumptionModel);
                    }
                    List<CarFuelUserEntity> userList = carFuelDetailResultEntity.getUserList();
                    // An empty or null user list hides only the inner list view, while the section
                    // container itself stays visible.
                    if (userList != null
                            && userList.size() != 0) {
                        get().userListPresenter.bind(modelsOilConsumptionModel);
                    } else {
                        get().userListPresenter.getView().getLvUserList().setVisibility(View.GONE);
                    }
                }
            }

        }

        /**
         * Failure sets the network error state without changing which sections are visible.
         */
        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            // 4: 网络错误
            get().commMsgPresenter.bind(4);
        }
    }

    /**
     * Counts the detail fields in i, skipping isElectric and ministryFuel, and counts the blank or
     * zero ones in j; for non-electric models it does the same for scope with x and y. It returns
     * true only when every counted field is empty and userList is absent or empty. Example: detail
     * {a:"0", b:""} gives i=2, j=2; scope {c:"5"} gives x=1, y=0, so the result is false. A
     * non-numeric detail value makes parseFloat throw NumberFormatException.
     */
    public boolean isEmpty(JSONObject rs) {
        JSONObject detail = rs.getJSONObject("detail");
        JSONObject scope = null;
        int i = 0;
        int j = 0;
        int x = 0;
        int y = 0;
        if (detail != null) {
            for (String key : detail.keySet()) {
                //IsElectric 为boolean型不是此次循环目标
                if ("isElectric".equalsIgnoreCase(key) || "ministryFuel".equalsIgnoreCase(key)) {
                    continue;
                }
                String value = detail.getString(key);
                i++;
                if (Utils.isNullOrEmpty(value) || Float.parseFloat(value) == 0) {
                    j++;
                }
            }
            // getBooleanValue yields false for a missing key. For electric models scope is
            // skipped, x and y both stay 0, and x == y holds.
            if (!detail.getBooleanValue("isElectric")) {
                scope = rs.getJSONObject("scope");
                if (scope != null) {
                    for (String key : scope.keySet()) {
                        // Scope values are read from the scope object. A blank or "0" value
                        // counts as empty.
                        String value = scope.getString(key);
                        x++;
                        // Unlike the numeric detail check, this is a string compare, so "0.0"
                        // counts as data here while "0.0" in detail counts as empty.
                        if (Utils.isNullOrEmpty(value) || "0".equals(value)) {
                            y++;
                        }
                    }
                }
            }

            // With i == j and x == y, the list decides the result: any entries mean the response
            // has data.
            JSONArray userList = rs.getJSONArray("userList");
            // An absent userList counts as empty.
            if (i == j && x == y && (userList == null || userList.size() == 0)) {
                return true;
            }
            return false;
        }
        // A missing detail object marks the whole response empty, even when userList or scope have
        // entries.
        return true;
    }

    /**
     * Written from the arguments in initViews and from the response through setElectric.
     */
    private boolean isElectric;

    public void setElectric(boolean electric) {
        isElectric = electric;
    }

    /**
     * Switches the three data sections together; the message and no-data views are handled
     * separately by the callers.
     */
    private void setMainContentHasDataView(int visibility) {
        summaryPresenter.getView().setVisibility(visibility);
        detailPresenter.getView().setVisibility(visibility);
        userListPresenter.getView().setVisibility(visibility);
    }

    /**
     * Started only from the empty branch of the model callback, to fill the no-data view with
     * series figures.
     */
    private static class SerialsOilConsumptionCallBack
            extends FragmentRefCallBack<NewModelsOilConsumptionFragment, OilConsumptionDetailModel> {

        public SerialsOilConsumptionCallBack(NewModelsOilConsumptionFragment ref) {
            super(ref);
        }

        @Override
        public void onStart() throws WeakRefLostException {

        }

        @Override
        public void onFinish() throws WeakRefLostException {

        }

        @Override
        public void onSuccess(OilConsumptionDetailModel oilConsumptionDetailModel)
                throws WeakRefLostException {
            if (get().getActivity() == null || get().getActivity().isFinishing()) return;

            List<CarSerialFuelResultEntity> carSerialFuelResultEntities =
                    oilConsumptionDetailModel.getCarSerialFuelResultEntities();
            get().commMsgPresenter.bind(1);
            if (carSerialFuelResultEntities == null ||
                    carSerialFuelResultEntities.size() <= 0) {
                //没有车系数据
                get().commMsgPresenter.bind(3);
            } else {
                //有车系信息，绑定车系油耗数据
                get().noDataPresenter.bindSerial(oilConsumptionDetailModel);
            }
        }

        /**
         * Uses the same network error state as the model request's failure.
         */
        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            get().commMsgPresenter.bind(4);
        }
    }
}
