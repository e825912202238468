/*
 * Lists the series of one brand, grouped by factory, in a pinned-header list with a tab bar that
 * switches what is requested. The brand comes from the arguments set by the dialog. afterViews
 * reads it, wires up the tabs and item taps, and calls loadData, whose result reaches loadDataUi.
 * On the first load, an empty result on tab 0 switches to tab 1 once and reloads; any other empty
 * result shows the no-data state. Tapping a series reports it to the parent dialog, and tapping
 * the "all series" entry reports the brand.
 */
package cn.callalin.bitauto.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.wuhan.api.Paging;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BaseLoadDataTabFragment;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;
import cn.callalin.bitauto.rightselectcar.adapter.SerialFactoryGroupListAdapter;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RightSelectSerialFragment extends BaseLoadDataTabFragment {


    final RightSelectDialogFragment getMasterFragment() {
        return (RightSelectDialogFragment) getParentFragment();
    }

    BrandEntity brand;

    @Override
    public String getStatName() {
        return "侧边选车车系";
    }

    TabButtonIndicator tabButtonIndicator;
    PinnedHeaderListView listView;

    /**
     * Needs brand to be set, so it runs only after afterViews has read the arguments; it replaces
     * any earlier request before loading.
     */
    final void loadData() {
        clearApiRequest();
        String url = "api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm?bsID=" + brand.getBsID();
        addApiRequest(url, null, SerialFactoryGroupResultParser.class);
        loadDataBackground();
    }

    @Override
    public void loadDataMoreUi(Paging apiResponse, Object result) {
        //加载更多时调用
    }

    /**
     * True until the first result is handled; it limits the switch from tab 0 to tab 1 to the
     * first load.
     */
    private boolean first = true;

    @Override
    public void loadDataUi(Paging apiResponse, Object result) {
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        //刷新列表时调用
        if (result == null) {
            // Example: the first load on tab 0 comes back null, so type becomes 1, tab 1 is
            // selected and loadData runs again. first is false by the time the second result
            // arrives, so a second empty result shows the no-data state instead of looping.
            if (first && type == 0) {
                type = 1;
                tabButtonIndicator.selectTabButton(1);
                loadData();
            } else {
                // Hides the list and switches the status views to the no-data state.
                showLoadingContent();
                Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
            }
        } else {
            List<FactoryEntity> groups = (List<FactoryEntity>) result;
            if (groups == null || groups.size() == 0) {
                if (first && type == 0) {
                    type = 1;
                    tabButtonIndicator.selectTabButton(1);
                    loadData();
                } else {
                    showLoadingContent();
                    Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
                }
            } else {
                // Puts a factory named "*" first, holding one series named after the brand plus
                // "全系"; onItemClick treats a csID of 0 as this entry and selects the whole brand.
                if (isShowAll) {
                    SerialEntity serial = new SerialEntity();
                    serial.setCsShowName(brand.getBsName() + "全系");
                    FactoryEntity factory = new FactoryEntity();
                    factory.setCbName("*");
                    List<SerialEntity> listb = new ArrayList<SerialEntity>();
                    listb.add(serial);
                    factory.setList(listb);
                    groups.add(0, factory);
                }
                adapter = new SerialFactoryGroupListAdapter(getActivity(), groups);
                listView.setAdapter(adapter);
            }
        }
        // Cleared on every path past the activity check, including the tab switch, so the switch
        // happens at most once.
        first = false;
    }

    @Override
    public void showLoadedContent() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingContent() {
        listView.setVisibility(View.GONE);
    }

    SerialFactoryGroupListAdapter adapter;

    private View contentView;
    private boolean isShowAll = true;

    void initViews() {
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
    }

    /**
     * Index of the selected tab: 0 at start, then set by tab clicks and by the empty-result
     * switch.
     */
    int type = 0;

    void afterViews() {
        // Reads the brand stored under "brand" by showSerialFragment; loadData depends on it.
        brand = (BrandEntity) getArguments().getSerializable("brand");
        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {

            @Override
            public void onTabClick(int index, String tabTitle) {
                type = index;
                loadData();
            }

        });

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int id, long l) {
                SerialEntity serial = adapter.getItem(section, id);
                // A csID of 0 marks the "all series" entry, so the dialog gets the brand; any
                // other series is reported as a series, and both paths close the dialog.
                if (serial.getCsID() == 0) {
                    getMasterFragment().selectBrand(brand);
                } else {
                    getMasterFragment().selectSerial(serial);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the view from the base class when it gives one and inflates the series layout
        // otherwise; initViews needs contentView to be set.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_comm_right_select_layout_serial, container, false);
        }
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceStatefloat) {
        super.onViewCreated(view, savedInstanceStatefloat);
        afterViews();
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }
}
