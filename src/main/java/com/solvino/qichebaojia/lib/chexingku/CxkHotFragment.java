/*
 * Shows a list of popular car series fetched with CarRankingSerialHeatApi, filtered by a car-level
 * tab and a price range. The shared state is urlParamMap: selectTab sets or clears the level,
 * priceChanged sets or clears minPrice and maxPrice, and both drop the page key. loadData then
 * builds a first-page request from that map, and loadDataUi puts the result into a fresh adapter.
 * The price comes from preferences on entry or when the fragment is shown again, from bus events,
 * or from the price dialog, which saves the choice to preferences and posts an event. Scrolling to
 * the end requests the next page, which loadDataMoreUi appends.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.StaticData;
import com.solvino.qichebaojia.lib.api.CarRankingSerialHeatApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.chexingku.adapter.HotCarAdapter;
import com.solvino.qichebaojia.lib.chexingku.view.AutoLoadMoreListView;
import com.solvino.qichebaojia.lib.model.CarLevel;
import cn.callalin.bitauto.model.SelectItem;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeGroupHotEvent;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.RightSelectDialog;
import com.solvino.qichebaojia.lib.widget.VTabTextIndicator;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CxkHotFragment extends BaseLoadDataTabFragment implements View.OnClickListener {

    private View contentView;

    private LinearLayout llMainContent;
    private VTabTextIndicator vTabTextIndicator;
    private List<SelectItem> priceConditions;

    private LinearLayout llNoDataAndChangePrice;
    private TextView tvConPrice;

    /**
     * Query parameters shared by first-page and load-more requests, using the keys level,
     * minPrice, maxPrice and page; a missing key means no filter, or the first page.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    /**
     * Indexed by tab position: initViews inserts the "全部" entry with an empty value at index 0, so
     * tab n maps to carLevels.get(n).
     */
    public List<CarLevel> carLevels;

    /**
     * Replaced by every non-empty first-page result and null before the first one; loadDataMoreUi
     * appends to whichever instance is current.
     */
    HotCarAdapter adapter;
    AutoLoadMoreListView lvHotCar;
    /**
     * "0" means the bound is not set; these are compared with event prices and dialog items to
     * detect a change and to mark the selected item.
     */
    String selectedMinPrice = "0";// 最小
    String selectedMaxPrice = "0";// 最大

    /**
     * Decides which preference pair getPriceRangeInfoFromPref reads; it turns false after the
     * first read.
     */
    private boolean isFirstEnter = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the bus registered only once per fragment instance, and later
        // calls return the cached view; the matching unregister is in onDestroy.
        if (contentView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            contentView = inflater.inflate(R.layout.bj__cxk_hot_fragment, container, false);
            initViews();
            initCommonUi(contentView);

            BusProvider.instance.register(this);

            // The tab is reset before the price is read and loadData runs last, because loadData
            // reads whatever urlParamMap holds at that moment.
            vTabTextIndicator.selectTab(0);
            selectTab(0);

            getPriceRangeInfoFromPref();
            loadData();
        }

        Logger.e("hassAlreadyParent=>", "CxkFindFragment#onCreateView&contentView=>" + contentView);
        Logger.e("hassAlreadyParent=>", "CxkFindFragment#onCreateView&contentView.parent=>" + contentView.getParent());

        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the tab returns to "全部" and the price is re-read, this time from the
        // bjHotPrice pair because isFirstEnter is already false.
        if (hidden == false) {
            vTabTextIndicator.selectTab(0);
            selectTab(0);
            getPriceRangeInfoFromPref();
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.instance.unregister(this);
    }

    public void onEventMainThread(FilterByPriceChangeEvent event) {
        if (event == null) {
            return;
        }

        // Reloads only when the range differs, e.g. current "0"/"0" and event "5"/"10" reloads,
        // while an identical range is ignored.
        if (!selectedMinPrice.equals(event.minPrice)
                || !selectedMaxPrice.equals(event.maxPrice)) {

            priceChanged(event.minPrice, event.maxPrice, event.priceText);
            loadData();
        }
    }

    public void onEventMainThread(FilterByPriceChangeGroupHotEvent event) {
        if (event == null) {
            return;
        }

        // Unlike the plain price event, this one is always applied and reloaded without comparing
        // ranges.
        priceChanged(event.minPrice, event.maxPrice, event.priceText);
        loadData();
    }

    private void getPriceRangeInfoFromPref() {
        //读取Pref中保存的数据
        String preBjPriceRange, preBjPriceRangeText;
        // The first call reads the general bjPriceRange pair and later calls read bjHotPrice;
        // either way the value is written back to bjHotPrice at the end.
        if (isFirstEnter) {
            preBjPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();
            preBjPriceRangeText = PreferencePriceUtil.getUserInfoPrefs().bjPriceRangeText().get();

            isFirstEnter = false;
        } else {
            preBjPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjHotPrice().get();
            preBjPriceRangeText = PreferencePriceUtil.getUserInfoPrefs().bjHotPriceText().get();
        }
        // The stored form is "min-max", e.g. "5-10" gives min "5" and max "10"; an empty string
        // splits to one empty part, so the current price is left as is.
        String[] bjPriceRanges = preBjPriceRange.split("-");
        if (bjPriceRanges != null && bjPriceRanges.length == 2) {
            priceChanged(bjPriceRanges[0], bjPriceRanges[1], preBjPriceRangeText);
        }
        PreferencePriceUtil.getUserInfoPrefs().edit().bjHotPrice().put(preBjPriceRange).apply();
        PreferencePriceUtil.getUserInfoPrefs().edit().bjHotPriceText().put(preBjPriceRangeText).apply();
    }

    /**
     * Hides the no-data panel, clears any queued requests, queues one request built from the
     * current urlParamMap and starts the background load; the result arrives in loadDataUi.
     */
    final void loadData() {
        llNoDataAndChangePrice.setVisibility(View.GONE);
        clearApiRequest();
        CarRankingSerialHeatApi carRankingSerialHeatApi = new CarRankingSerialHeatApi();
        carRankingSerialHeatApi.setUrlParamMap(urlParamMap);
        addApiRequest(carRankingSerialHeatApi);
        loadDataBackground();
    }

    /**
     * A bound of "0" removes its key, e.g. ("0", "10", text) leaves only maxPrice=10. When both
     * are "0" the label shows "不限" whatever text is passed. The page key is removed so the next
     * load starts from the first page.
     */
    final void priceChanged(String minPrice, String maxPrice, String text) {
        if (!"0".equals(minPrice)) {
            urlParamMap.put("minPrice", minPrice);
        } else {
            urlParamMap.remove("minPrice");
        }

        if (!"0".equals(maxPrice)) {
            urlParamMap.put("maxPrice", maxPrice);
        } else {
            urlParamMap.remove("maxPrice");
        }

        if (("0".equals(minPrice)) && ("0".equals(maxPrice))) {
            tvConPrice.setText("不限");
        } else {
            tvConPrice.setText(text);
        }

        selectedMinPrice = minPrice;
        selectedMaxPrice = maxPrice;

        urlParamMap.remove("page");
    }

    void initViews() {
        llMainContent = (LinearLayout) contentView.findViewById(R.id.llMainContent);
        vTabTextIndicator = (VTabTextIndicator) contentView.findViewById(R.id.vTabTextIndicator);
        lvHotCar = (AutoLoadMoreListView) contentView.findViewById(R.id.lvHotCar);

        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        llNoDataAndChangePrice = (LinearLayout) contentView.findViewById(R.id.llNoDataAndChangePrice);

        contentView.findViewById(R.id.llConPrice).setOnClickListener(this);
        contentView.findViewById(R.id.tvChangePrice).setOnClickListener(this);
        // The tab labels below are built after "全部" is inserted, so tab positions and carLevels
        // indices stay aligned.
        carLevels = StaticData.initCarLevels();
        CarLevel temp = new CarLevel("全部", "");
        carLevels.add(0, temp);
        priceConditions = StaticData.initPriceConditions();

        // 切换tab
        vTabTextIndicator.setOnTabSelectedListener(new VTabTextIndicator.OnTabSelectedListener() {
            @Override
            public void onTabClick(int position, String text) {
                selectTab(position);
                loadData();
            }
        });

        lvHotCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUtil.onEvent(getActivity(), "车型库热门进入车系");
                SerialSimpleEntity serialEntity = adapter.getItem(position);
                SerialMainActivity.launch(getActivity(), serialEntity.getSerialId());
            }
        });

        lvHotCar.setOnLoadMoreListener(new ListViewListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is the list's current page plus one, e.g. after a first load sets
                // it to 1 this requests page 2; the page key then stays in the map until selectTab
                // or priceChanged removes it.
                urlParamMap.put("page", (lvHotCar.getCurrPage() + 1) + "");
                CarRankingSerialHeatApi carRankingSerialHeatApi = new CarRankingSerialHeatApi();
                carRankingSerialHeatApi.setUrlParamMap(urlParamMap);
                loadDataMore(carRankingSerialHeatApi);
            }
        });

        List<String> tabNames = new ArrayList<>();
        for (CarLevel carLevel : carLevels) {
            tabNames.add(carLevel.getName());
        }
        vTabTextIndicator.setTabTexts(tabNames);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void loadDataUi(Paging paging, Object result) {
        // Results for a finished or detached activity are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Utils.clearState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
        // A null or empty result shows the change-price panel instead of the list; otherwise a new
        // adapter replaces the old list, the total is set only when paging reports a positive
        // count, and the current page is reset to 1.
        if (result != null) {
            List<SerialSimpleEntity> results = (List<SerialSimpleEntity>) result;
            if (results.size() > 0) {
                llNoDataAndChangePrice.setVisibility(View.GONE);
                lvHotCar.setVisibility(View.VISIBLE);
                adapter = new HotCarAdapter(getActivity());
                adapter.setData(results);

                if (paging != null && paging.getTotal() > 0) {
                    lvHotCar.setTotal(paging.getTotal());
                }
                lvHotCar.setAdapter(adapter);
                lvHotCar.setCurrPage(1);
            } else {
                llNoDataAndChangePrice.setVisibility(View.VISIBLE);
                lvHotCar.setVisibility(View.GONE);
            }
        } else {
            llNoDataAndChangePrice.setVisibility(View.VISIBLE);
            lvHotCar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingContent() {
        // The list stays hidden while loading and loadDataUi makes it visible again only for a
        // non-empty result.
        lvHotCar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadDataMoreUi(Paging paging, Object result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Appends to the adapter created by the last first-page load, then tells the list that
        // loading more has finished.
        List<SerialSimpleEntity> results = (List<SerialSimpleEntity>) result;
        adapter.appendData(results);
        adapter.notifyDataSetChanged();
        lvHotCar.onLoadMoreComplete();
    }

    @Override
    public void showLoadedMoreContent() {
        super.showLoadedMoreContent();
        lvHotCar.onLoadMoreComplete(false);
    }

    final void selectTab(int which) {
        // Only edits the parameters and does not load; each caller follows it with loadData.
        urlParamMap.remove("page");
        // Tab 0 is "全部", so no level is sent; any other tab sends that level's value.
        if (which == 0) {
            urlParamMap.remove("level");
        } else {
            urlParamMap.put("level", carLevels.get(which).getValue());
        }
    }

    @Override
    public void onClick(View v) {
        // true设置上次选择，false不选择. 通过minValue和maxValue判断
        for (SelectItem item : priceConditions) {
            if (item.getMinValue().equals(selectedMinPrice)
                    && item.getMaxValue().equals(selectedMaxPrice)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

        String statEvent = "热门点击当前价格区间";
        StatisticsUtil.onEvent(getActivity(), statEvent);

        RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
        builder.setTitle("选择价格")
                .setData(priceConditions)
                .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int which, SelectItem item) {
                        // The filter is applied and selectedMinPrice/Max are updated before the
                        // checks below, even when the method then returns early without saving.
                        priceChanged(item.getMinValue(), item.getMaxValue(), item.getName());
                        // Stored in the same "min-max" form that getPriceRangeInfoFromPref splits.
                        String bjPriceRange = selectedMinPrice + "-" + selectedMaxPrice;

                        String priceRange = PreferencePriceUtil.getUserInfoPrefs().bjHotPrice().get();
                        // Nothing is saved or posted when the stored hot price is empty
                        // or already equal to the choice. In that case the list is reloaded
                        // here, since no event will arrive to reload it.
                        if (StringUtils.isEmpty(priceRange) || priceRange.equals(bjPriceRange)) {
                            loadData();
                            return;
                        }

                        // 首先保存到文件中
                        PreferencePriceUtil.getUserInfoPrefs().edit().bjHotPrice().put(bjPriceRange).apply();
                        PreferencePriceUtil.getUserInfoPrefs().edit().bjHotPriceText().put(item.getName()).apply();

                        //然后发送事件
                        FilterByPriceChangeGroupHotEvent event = new FilterByPriceChangeGroupHotEvent();
                        event.minPrice = selectedMinPrice;
                        event.maxPrice = selectedMaxPrice;
                        event.priceText = item.getName();
                        // This fragment is registered for this event type, and its handler
                        // reapplies the price and reloads the list.
                        BusProvider.instance.post(event);
                    }
                });
        builder.create().show();
    }

    @Override
    public String getStatName() {
        return "热门";
    }
}
