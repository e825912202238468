/*
 * Lists the cars of one series, split into an on-sale tab and a stopped-sale tab, and passes the
 * tapped car to the parent dialog fragment. initViews reads the series, brand, excluded car ids
 * and starting tab from the arguments during onCreateView; onViewCreated then requests prices for
 * that series. loadDataUi keeps the whole result in a field and fills the starting tab. Switching
 * tabs rebuilds the adapter from that stored result without a new request. Each non-empty fill
 * also reports the series and brand ids of the first on-sale car to the parent.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetCarCategoryPriceApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.common.rightselectcar.adapter.CarListAdapter;
import com.solvino.qichebaojia.lib.model.SaleStatus;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 车型选择的车相关信息显示
 */
public class RightSelectCarFragment extends BaseLoadDataTabFragment {

    /**
     * Passed only to the on-sale adapter; the stopped-sale list is built without it.
     */
    private String[] ignoreCarIds;  // 需要排除的车型id
    SerialEntity serial;
    BrandEntity brand;

    private View contentView;

    private PinnedHeaderListView listView; // 车列表ListView

    private TabButtonIndicator tabButtonIndicator; // 在售/停售按钮

    /**
     * Set once per load in loadDataUi and reused by both tab fill methods.
     */
    private CarCategoryPriceResultEntity entity;

    CarListAdapter adapter; // 车列表适配器
    /**
     * Taken from the "type" argument; getInt gives 0 when the key is absent, so the on-sale tab is
     * the default.
     */
    private int type = 0; // 显示在售的Tab(0),还是停售的(1)

    @Override
    public String getStatName() {
        return "侧边车型选择";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.bj__comm_right_select_layout_car,
                    container, false);
            initCommonUi(contentView);
        }

        initViews();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取当前车系的车
        clearApiRequest();
        CarBasicGetCarCategoryPriceApi api = new CarBasicGetCarCategoryPriceApi();
        // serial is read from the arguments in initViews, which runs earlier in onCreateView, so
        // the "serial" argument must be present by now.
        api.setSerialId(serial.getId());
        addApiRequest(api);

        loadDataBackground();
    }

    /**
     * 各个View初始化
     */
    void initViews() {
        // listview相关
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);

        // Button相关
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);

        // 参数
        ignoreCarIds = getArguments().getStringArray("ignoreCarIds");
        serial = (SerialEntity) getArguments().getSerializable("serial");
        brand = (BrandEntity) getArguments().getSerializable("brand");
        type = getArguments().getInt("type");

        // 在售, 停售车型切换
        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int position, String title) {
                // Tab clicks only refill from the stored entity, so before the first load finishes
                // they lead to the no-data state.
                if (position == 0) { // 在售车型
                    loadDataUiSale();
                } else if (position == 1) { // 停售车型
                    loadDataUiStopSale();
                }
            }
        });

        // 点击某一款车
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, int id, long rowId) {
                CarEntity car = adapter.getItem(position, id);
                // The names come from the arguments and are written onto the tapped entity itself
                // before it goes to the parent; a missing series or brand leaves that name
                // untouched.
                if (serial != null) {
                    car.setSerialName(serial.getName());
                }

                if (brand != null) {
                    car.setBrandName(brand.getName());
                }
                getMasterFragment().selectCar(car);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long rowId) {
                // 目前未用
            }
        });

        // initCommonUi
        initCommonUi(contentView);
    }

    /**
     * 进入当前Fragment，把品牌和车系id返回给Master
     */
    private void notifyMasterFragmentBrandAndSerial() {
        // Always uses the first car of the first on-sale group, even while the stopped-sale tab is
        // shown; when there are no on-sale groups nothing is reported. That first group must hold
        // at least one car.
        if (entity != null && !CollectionUtils.isEmpty(entity.getSaleCategory())) {
            CarEntity car = entity.getSaleCategory().get(0).getCartypes().get(0);
            getMasterFragment().getBrandIdAndSerialIdByCarFragment(car.getSerialId(), car.getBrandId()); // 返回品牌和车系id
        }
    }

    @Override
    public void loadDataUi(Paging paging, Object data) {
        // The cast assumes the API result type; selecting the tab first keeps the indicator in
        // step with the list filled below.
        entity = (CarCategoryPriceResultEntity) data;
        tabButtonIndicator.selectTabButton(type); // 选中对应的Tab
        // UI填充
        if (type == 0) { // 在售车型
            loadDataUiSale();
        } else if (type == 1) { // 停售车型
            loadDataUiStopSale();
        }
    }

    /**
     * 在售车型UI填充
     */
    final void loadDataUiSale() {
        // getSaleCategory must not be null here; an empty list clears the adapter and shows the
        // no-data state instead.
        if (entity != null && entity.getSaleCategory().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            Utils.clearState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
            // The excluded ids go to the adapter together with the groups of on-sale cars.
            adapter = new CarListAdapter(getActivity(), entity.getSaleCategory(), ignoreCarIds); // 根据信息填充
            adapter.setSaleStatus(SaleStatus.SALE); // 在售，非停售
            listView.setAdapter(adapter);

            notifyMasterFragmentBrandAndSerial();
        } else {
            listView.setAdapter(null); // 没数据，Adapter设置Null
            Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
        }
    }

    /**
     * 停售车型UI填充
     */
    final void loadDataUiStopSale() {
        // Same checks as the on-sale fill, using the stopped-sale groups.
        if (entity != null && entity.getNoSaleCategory().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            Utils.clearState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
            // Built without ignoreCarIds, so no car is excluded from this list.
            adapter = new CarListAdapter(getActivity(), entity.getNoSaleCategory());
            adapter.setSaleStatus(SaleStatus.STOP_SALE); // 停售
            listView.setAdapter(adapter);
            notifyMasterFragmentBrandAndSerial();
        } else {
            listView.setAdapter(null); // 没数据，Adapter设置Null
            Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
        }
    }

    @Override
    public void showLoadingContent() {
        // Hides the list while a request runs; showLoadedContent shows it again.
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {

    }

    /**
     * 获取所在本Framgent的Master
     */
    final RightSelectDialogFragment getMasterFragment() {
        // Works only while this fragment is a child of a RightSelectDialogFragment.
        return (RightSelectDialogFragment) getParentFragment();
    }
}
