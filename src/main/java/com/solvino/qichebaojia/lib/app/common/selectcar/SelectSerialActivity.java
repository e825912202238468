/*
 * Lets the user pick one car series of a brand and hands the choice back to the caller as a result
 * Intent. initVariables reads and checks the launch parameters, initViews sets the title, the
 * optional "all series" header and the click handling, and initData creates the presenter, asks
 * for the brand's series list and attaches an empty adapter. The presenter answers through the
 * ISerialListView methods, which switch the StateLayout between loading, error, empty and content.
 * With a selection depth of 1 a tap returns the series at once; otherwise a deeper selection is
 * started for a result, and onActivityResult merges the tapped series into what comes back.
 */
package com.solvino.qichebaojia.lib.app.common.selectcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SelectSerialListAdapter;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialListPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.List;

public class SelectSerialActivity extends BaseActivity
        implements ISerialListView {
    /**
     * Request code for the deeper selection step; onActivityResult only acts on this code and
     * ignores any other.
     */
    private static final int REQUEST_CODE_SELECT_CAR = 1;

    SelectCarParam selectCarParam;

    StateLayout loadView;
    PinnedHeaderListView listView;
    SelectSerialListAdapter adapter;
    /**
     * Series tapped last, kept so onActivityResult can put it into the deeper level's result;
     * reset to null when that level comes back without a usable result.
     */
    SerialEntity serialEntitySelected;

    SerialListPresenter serialListPresenter;

    @Override
    protected int initContentView() {
        return R.layout.mcbd__select_serial_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        selectCarParam = SelectCarHelper.parseParam(bundle);
        // Every series request is keyed by the brand id, so a missing parameter or an id of zero
        // or less is passed to argumentsInvalid.
        if (selectCarParam == null || selectCarParam.getBrandId() <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The title is only set when a brand name was passed; updateBrandInfo may replace it once
        // the presenter loads the brand.
        if (StringUtils.isNotEmpty(selectCarParam.getBrandName())) {
            setTitle(selectCarParam.getBrandName());
        }

        loadView = (StateLayout) findViewById(R.id.layout_select_serial_load_view);
        listView = (PinnedHeaderListView) findViewById(R.id.list_select_serial_list);
        // The "all series" row reuses the series item layout, with the price cleared and the
        // divider hidden. It is a list header rather than adapter data, so its taps arrive in
        // onHeaderFooterClick and not in onItemClick.
        if (selectCarParam.canSelectAllSerial()) {
            View header = LayoutInflater.from(this)
                    .inflate(R.layout.mcbd__select_serial_car_item, listView, false);
            TextView tvSerialName = (TextView) header.findViewById(R.id.tv_select_serial_car_name);
            TextView tvSerialPrice = (TextView) header.findViewById(R.id.tv_select_serial_car_price);
            View viewSerialDivider = header.findViewById(R.id.view_select_serial_car_divider);

            tvSerialName.setText(SerialEntity.ALL.getName());
            tvSerialPrice.setText(null);
            viewSerialDivider.setVisibility(View.GONE);
            listView.addHeaderView(header);
        }
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int section, int position, int id,
                                    long 多余的) {
                // section and position are relative to the adapter's sections, so the adapter
                // resolves the entity; a null result makes the tap do nothing.
                serialEntitySelected = adapter.getItem(section, position);
                if (serialEntitySelected != null) {
                    // Depth 1 means series is the last level, so the result carries only the
                    // series and the screen closes.
                    if (selectCarParam.getSelectCarDepth() == 1) {
                        Intent intent = new Intent();
                        SelectCarResult result = new SelectCarResult();
                        result.setSerialEntity(serialEntitySelected);
                        SelectCarHelper.setResult(intent, result);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // For deeper selection the chosen series id is written into the same
                        // parameter object, which is then passed on to the next level.
                        selectCarParam.serialId(serialEntitySelected.getId());
                        SelectCarHelper.selectCar(SelectSerialActivity.this, selectCarParam, REQUEST_CODE_SELECT_CAR);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section,
                                       int id, long 多余的) {
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> adapterView, View view, int section, long id) {
                // 头部 "全部车系" 被点击
                if (selectCarParam.canSelectAllSerial() && section == 0) {
                    Intent intent = new Intent();
                    SelectCarResult result = new SelectCarResult();
                    result.setSerialEntity(SerialEntity.ALL);
                    SelectCarHelper.setResult(intent, result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadView.showLoading();
                // Retry repeats the request made in initData, so it relies on serialListPresenter
                // having been created there.
                serialListPresenter.getSerialList(String.valueOf(selectCarParam.getBrandId()),
                        false,
                        false);
            }
        });
    }

    @Override
    protected void initData() {
        serialListPresenter = new SerialListPresenter(this);
        // The list is requested before the adapter is created; the adapter starts with null data
        // and is filled later by updateSerialList.
        serialListPresenter.getSerialList(String.valueOf(selectCarParam.getBrandId()),
                false,
                false);
        adapter = new SelectSerialListAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy that happens before initData created the presenter.
        if (serialListPresenter != null) {
            serialListPresenter.detach();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CAR:
                // On success the deeper result is kept and the series tapped here is written into
                // it, so the caller gets both levels; serialEntitySelected is only null here if it
                // was reset earlier.
                SelectCarResult result = SelectCarHelper.parseResult(data);
                if (resultCode == RESULT_OK && result != null) {
                    Intent intent = new Intent();
                    if (serialEntitySelected != null) {
                        result.setSerialEntity(serialEntitySelected);
                    }
                    SelectCarHelper.setResult(intent, result);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Cancel or a missing result keeps this screen open and clears the pending
                    // selection so a new tap starts fresh.
                    serialEntitySelected = null;
                }
                break;
        }
    }

    @Override
    public String getStatName() {
        return "选择车系";
    }

    @Override
    public void showLoading() {
        loadView.showLoading();
    }

    @Override
    public void onNetError() {
        loadView.showNetError();
    }

    @Override
    public void updateBrandInfo(BrandEntity brandEntity, boolean isCacheData) {
        // A brand with no name leaves the current title untouched.
        if (brandEntity != null && StringUtils.isNotEmpty(brandEntity.getName())) {
            setTitle(brandEntity.getName());
        }
    }

    @Override
    public void updateSerialListFailed() {
        loadView.showError();
    }

    @Override
    public void updateSerialList(List<SerialGroupEntity> serialList, boolean isCacheData) {
        // Cached and fresh data are handled the same; the adapter's emptiness after the replace
        // decides between the empty and content states.
        adapter.replaceData(serialList);
        if (adapter.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.showContent();
        }
    }

    /**
     * The remaining view callbacks are not needed on this screen and do nothing.
     */
    @Override
    public void updateCompeteBrandListFailed() {

    }

    @Override
    public void updateCompeteBrandList(List<BrandEntity> brandEntities) {

    }

    @Override
    public void showAllSerialList(List<SerialGroupEntity> serialGroupEntities) {

    }

    @Override
    public void updateGuessYouLike(List<SerialEntity> serialEntities) {
    }
}
