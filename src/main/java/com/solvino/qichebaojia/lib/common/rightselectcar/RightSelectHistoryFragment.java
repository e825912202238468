/*
 * Lists recently viewed series or car models from the local history store inside the selection
 * dialog, with a tab indicator switching between the two kinds. Tapping a series entry moves the
 * parent dialog to that series' model list. Tapping a model entry rebuilds a CarEntity from the
 * stored record and completes the selection through the parent. The tab index is kept in type,
 * which the query and the click handler both read, and bindData rebuilds the adapter and the
 * handler on every switch. This fragment must be a child of RightSelectDialogFragment, because
 * getMasterFragment casts its parent to that class.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.adapter.HistoryAdapter;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;
import com.solvino.qichebaojia.lib.entity.History;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 历史记录选择
 */
public class RightSelectHistoryFragment extends TabFragment {

    private View contentView;
    private TabButtonIndicator tabButtonIndicator;
    private ListView listView;

    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class may supply the view; the history layout is inflated only when it returns
        // null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__comm_right_select_layout_history,
                    container,
                    false);
        }

        // Runs before returning the view, so bindData in onViewCreated finds the list and message
        // views.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }


    void initViews() {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        listView = (ListView) contentView.findViewById(R.id.listView);

        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            public void onTabClick(int index, String text) {
                // The tab index doubles as the history type: the click handler treats 0 as series
                // records and 1 as car records.
                type = index;
                bindData();
            }
        });
    }
    int type = 0;
    HistoryAdapter adapter = null;


    void bindData() {
        // Queries the store for the current type. A non-empty result shows the list and hides the
        // loading, error and no-data messages.
        List<History> dataList = QcbjzjDB.getInstance().listHistory(type);
        if (dataList.size() > 0) {
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, and the click handler reads this field, so it
            // always sees the rows currently shown.
            adapter = new HistoryAdapter(getActivity());
            adapter.setData(dataList);
            adapter.setType(type);



            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    History history = adapter.getItem(position);
                    // type is read at tap time; it matches the adapter because every tab change
                    // rebinds both.
                    if (type == 0) {
                        SerialEntity serialEntity = new SerialEntity();
                        serialEntity.setId(history.getSerialId());
                        serialEntity.setName(history.getSerialName());

                        BrandEntity brandEntity = new BrandEntity();
                        brandEntity.setId(history.getBrandId());
                        brandEntity.setName(history.getBrandName());

                        // Rebuilds brand and series from the record and opens their model list,
                        // passing 0 as isPKParam.
                        getMasterFragment().showCarFragment(brandEntity, serialEntity, 0);
                    } else if (type == 1) {
                        CarEntity carEntity = new CarEntity();
                        carEntity.setCartypeId(history.getCarId());
                        carEntity.setName(history.getCarName());

                        SerialEntity serialEntity = new SerialEntity();
                        serialEntity.setId(history.getSerialId());
                        serialEntity.setName(history.getSerialName());
                        serialEntity.setSerialName(history.getSerialName());

                        // A stored ispk of 1 marks the car as PK; any other value clears it.
                        carEntity.setIsPK(history.getIspk() == 1);

                        // Prices are stored as text in units of ten thousand with a "万" suffix.
                        // After the suffix is stripped, the number is scaled, e.g. "12.5万" gives
                        // 12.5 × 10000 = 125000, which is set as the min price and both guide
                        // prices. Null or the no-quote text leaves the prices unset.
                        if (history.getPrice() != null && !"暂无报价".equals(history.getPrice())) {
                            carEntity.setMinPrice(Float.valueOf(
                                     history.getPrice().replace("万", "")) * 10000.0f);
                            carEntity.setMinGuidePrice(Float.valueOf(
                                    history.getPrice().replace("万", "")) * 10000.0f);
                            carEntity.setMaxGuidePrice(Float.valueOf(
                                    history.getPrice().replace("万", "")) * 10000.0f);
                        }
                        // Concatenation with an empty string turns the stored year into a String.
                        carEntity.setYear("" + history.getYear());
                        // The parent reports this car with the rebuilt series and its own
                        // remembered brand, then dismisses.
                        getMasterFragment().selectCar(carEntity, serialEntity);
                    }
                }
            });
            listView.setAdapter(adapter);
        } else {
            // 无数据提示
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
            // Clearing the adapter removes rows left over from the other tab.
            listView.setAdapter(null);
        }
    }


    final RightSelectDialogFragment getMasterFragment() {
        // Any parent other than RightSelectDialogFragment makes this cast throw.
        return (RightSelectDialogFragment) getParentFragment();
    }



    @Override
    public String getStatName() {
        return "侧边历史记录选择";
    }
}
