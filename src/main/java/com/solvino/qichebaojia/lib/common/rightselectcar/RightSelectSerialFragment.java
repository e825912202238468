/*
 * Lists one brand's car series, grouped by manufacturer, in a pinned-header list shown inside a
 * parent RightSelectDialogFragment. The brand and an optional SelectDepth come from the arguments.
 * loadData queues one CarBasicGetGroupedSerialListApi for the current tab type and starts a
 * background load, and the base class hands the result to loadDataUi. If the very first load, for
 * type 0, comes back empty, the fragment switches once to tab 1 and reloads. Tapping a series
 * either asks the parent to show the car list or hands the series straight back, depending on the
 * depth.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarBasicGetGroupedSerialListApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.common.rightselectcar.adapter.SerialFactoryGroupListAdapter;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 根据品牌选择车系。
 */
public class RightSelectSerialFragment extends BaseLoadDataTabFragment {

    private View contentView;
    private TabButtonIndicator tabButtonIndicator;
    private PinnedHeaderListView listView;
    BrandEntity brand;

    SerialFactoryGroupListAdapter adapter;
    /**
     * Tab index sent to the API as its type; both tab clicks and the fallback after an empty first
     * load change it.
     */
    int type = 0;
    /**
     * Stays true until the first loadDataUi call finishes, so the switch to tab 1 can only follow
     * the initial response.
     */
    private boolean first = true;
    /**
     * Defaults to CAR, so without a "selectDepth" argument a tap drills down to the car level.
     */
    SelectDepth selectDepth = SelectDepth.CAR;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class may supply the view; only when it returns null is this layout inflated
        // and its common UI set up here, while initViews runs in both cases.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__comm_right_select_layout_serial, container, false);
            initCommonUi(contentView);
        }
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    void initViews() {
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);

        // The brand argument is needed, because loadData reads its id.
        this.brand = (BrandEntity) getArguments().getSerializable("brand");
        if (getArguments() != null && getArguments().containsKey("selectDepth")) {
            selectDepth = (SelectDepth) getArguments().getSerializable("selectDepth");
        }

        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {
            @Override
            public void onTabClick(int tabIndex, String text) {
                // Stores the tapped tab and reloads; loadData calls clearApiRequest before adding
                // the new request.
                type = tabIndex;
                loadData();
            }
        });
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int section, int position, long id) {
                SerialEntity serial = adapter.getItem(section, position);
                // CAR asks the parent to show cars for this brand, series and tab type; SERIAL or
                // BRAND passes the series straight back through selectSerial.
                if (selectDepth.equals(SelectDepth.CAR)) {
                    getMasterFragment().showCarFragment(brand, adapter.getItem(section, position), type);
                } else {
                    getMasterFragment().selectSerial(serial);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View itemView, int sectionPosition, long id) {

            }
        });
        initCommonUi(contentView);
    }

    /**
     * Reads brand, so it must run after initViews; onViewCreated triggers the first call.
     */
    final void loadData() {
        clearApiRequest();
        CarBasicGetGroupedSerialListApi carBasicGetGroupedSerialListApi = new CarBasicGetGroupedSerialListApi();
        carBasicGetGroupedSerialListApi.setType(type);
        carBasicGetGroupedSerialListApi.setBrandId(brand.getId());
        addApiRequest(carBasicGetGroupedSerialListApi);
        loadDataBackground();
    }

    @Override
    public void showLoadingContent() {
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataUi(Paging paging, Object dataList) {
        // A null list and an empty list are handled the same way. For example, if a brand has no
        // type-0 series, the first response switches to tab 1, marks that tab and reloads. The
        // second response arrives with first already false, so if it is also empty the no-data
        // state is shown instead of another reload.
        if (dataList == null) {
            if (first && type == 0) {
                type = 1;
                tabButtonIndicator.selectTabButton(type);
                loadData();
            } else {
                showLoadingContent();
                Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
            }
        } else {
            List entities = (List) dataList;
            if (entities.size() == 0) {
                if (first && type == 0) {
                    type = 1;
                    tabButtonIndicator.selectTabButton(type);
                    loadData();
                } else {
                    showLoadingContent();
                    Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
                }
            } else {
                // A new adapter is built for every non-empty result, so switching tabs replaces
                // the whole list, and item clicks read from whichever adapter is current.
                adapter = new SerialFactoryGroupListAdapter(getActivity(), entities);
                listView.setAdapter(adapter);
            }
        }
        // Cleared after every response, including the one that caused the switch, which limits the
        // fallback to one time.
        first = false;
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object dataList) {
    }

    /**
     * The cast requires the parent fragment to be a RightSelectDialogFragment; any other parent
     * makes it throw ClassCastException.
     */
    final RightSelectDialogFragment getMasterFragment() {
        return (RightSelectDialogFragment) getParentFragment();
    }

    @Override
    public String getStatName() {
        return "侧边车系选择";
    }
}
