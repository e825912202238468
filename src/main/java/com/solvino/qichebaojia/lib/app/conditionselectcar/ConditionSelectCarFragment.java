package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The series that meet a condition search, in the order the result page chose (1 sales high,
 * 2 price low, 3 price high; sales first); a row opens the series page.
 */
public class ConditionSelectCarFragment extends BaseFragment {

    private static final String EXTRA_PARAM = "param";

    private ConditionSelectCarParam param;
    private int sortType = 1;
    private ListView listView;

    public static ConditionSelectCarFragment newInstance(ConditionSelectCarParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAM, param);
        ConditionSelectCarFragment fragment = new ConditionSelectCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        param = (ConditionSelectCarParam) bundle.getSerializable(EXTRA_PARAM);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SerialEntity serial = (SerialEntity) parent.getItemAtPosition(position);
                UserBehaviorStatisticsUtils.onEventClickSeries(ConditionSelectCarFragment.this, serial.getId());
                SerialMainActivity.launch(view.getContext(), (int) serial.getId());
            }
        });
        return listView;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        initData();
    }

    @Override
    protected void initData() {
        showLoadView();
        new ConditionSelectSerialListRequester(param, sortType).request(new McbdRequestCallback<ItemListHolder<SerialEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<SerialEntity> data) {
                if (!isAdded()) {
                    return;
                }
                List<SerialEntity> list = data != null ? data.getItemList() : null;
                listView.setAdapter(new SerialAdapter(list));
                if (list == null || list.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
                if (isAdded()) {
                    showError();
                }
            }

            @Override
            public void onNetError(String errorMessage) {
                if (isAdded()) {
                    showNetError();
                }
            }
        });
    }

    /**
     * Loads the series again in the given order.
     */
    public void updateSortType(int sortType) {
        this.sortType = sortType;
        initData();
    }

    @Override
    public String getStatName() {
        return "条件选车";
    }

    private class SerialAdapter extends SimpleBaseAdapter<SerialEntity> {
        SerialAdapter(List<SerialEntity> list) {
            super(getContext(), list);
        }

        @Override
        public int getItemResource() {
            return R.layout.mcbd__select_serial_car_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            SerialEntity serial = getItem(position);
            ((TextView) holder.getView(R.id.tv_select_serial_car_name)).setText(serial.getName());
            ((TextView) holder.getView(R.id.tv_select_serial_car_price)).setText(
                    !TextUtils.isEmpty(serial.getShowGuidePrice()) ? serial.getShowGuidePrice()
                            : McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
            return convertView;
        }
    }
}
