/*
 * Shows a paged list of SUV car series for one SUV tab type, filtered by a category tab and a
 * price range. Selecting a tab (selectTab) or a price (priceChanged) edits the shared urlParamMap,
 * and loadData then sends a fresh request built on that map; loadDataUi replaces the list and
 * resets the page count, while the load-more listener asks for the next page and loadDataMoreUi
 * appends it. The price range is read from and written to preferences and sent over the event bus,
 * so other registered instances apply the same range. initViews must run before the first
 * priceChanged call, because priceChanged writes to tvConPrice.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.graphics.Color;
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
import com.solvino.qichebaojia.lib.api.CarLabelSuvFunctionXuanCheApi;
import com.solvino.qichebaojia.lib.api.CarLabelSuvSerialSearchApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.chexingku.adapter.HotCarAdapter;
import com.solvino.qichebaojia.lib.chexingku.view.SuvAutoLoadMoreListView;
import com.solvino.qichebaojia.lib.model.CarLevel;
import cn.callalin.bitauto.model.SelectItem;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeGroupSuvEvent;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.RightSelectDialog;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewListener;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * SUV 二级页面
 */
public class CxkSuvContentFragment extends BaseLoadDataTabFragment implements View.OnClickListener {

    /**
     * Query parameters shared by every request this fragment sends. selectTab, priceChanged and
     * the load-more listener change it in place, and each new API object is given this same map,
     * so its contents at request time decide what is returned.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    /*主要view*/
    private View contentView;
    ListViewSimple lvHotCar;
    private McBjIndicator vTabTextIndicator;
    private LinearLayout llMainContent;
    private TextView tvConPrice;
    private LinearLayout llNoDataAndChangePrice;

    HotCarAdapter adapter;
    /*数据*/
    CxkSuvFragment.SuvTabType suvTabType = CxkSuvFragment.SuvTabType.FUNCTION;
    public List<CarLevel> carLevels;

    /*方法*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and then reused on later calls, so setup, bus registration and
        // the first load happen only once per instance. initViews comes before
        // getPriceRangeInfoFromPref because priceChanged needs tvConPrice.
        if (contentView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            contentView = inflater.inflate(R.layout.bj__cxk_suv_content_fragment, container, false);
            initViews();
            initCommonUi(contentView);
            BusProvider.instance.register(this);
            getPriceRangeInfoFromPref();
            loadData();
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView. It happens when the fragment is
        // destroyed, not when its view is, which fits the view being kept between onCreateView
        // calls.
        BusProvider.instance.unregister(this);
    }

    /**
     * Bus handler for the general price event: applies the posted range, then reloads.
     * priceChanged removes "page", so the reload starts from the first page.
     */
    public void onEventMainThread(FilterByPriceChangeEvent event) {
        if (event != null) {
            priceChanged(event.minPrice, event.maxPrice, event.priceText);
            loadData();
        }
    }

    /**
     * Bus handler for the SUV price event that onClick posts. Every registered instance, including
     * the one that posted, applies the range and reloads.
     */
    public void onEventMainThread(FilterByPriceChangeGroupSuvEvent event) {
        Logger.e("CxkSuvContentFragment", "title=>" + getTitle());
        if (event != null) {
            priceChanged(event.minPrice, event.maxPrice, event.priceText);
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * While true, the next getPriceRangeInfoFromPref takes the general price range and copies it
     * into the SUV preference keys. The flag is per instance and is cleared after that first read.
     */
    public boolean isFirstEnterSuv = true;

    /**
     * Price strings are stored as "min-max". For example, "10-20" splits into ["10","20"] and
     * calls priceChanged("10","20",text). A stored value that does not split into exactly two
     * parts leaves the current filter unchanged.
     */
    private void getPriceRangeInfoFromPref() {
        if (isFirstEnterSuv) {
            //如果是第一次进Suv页面，则使用享车页的价格
            String bjSerialPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();
            String[] bjPriceArray = bjSerialPriceRange.split("-");
            String bjPriceRangeText = PreferencePriceUtil.getUserInfoPrefs().bjPriceRangeText().get();
            if (bjPriceArray != null && bjPriceArray.length == 2) {
                priceChanged(bjPriceArray[0], bjPriceArray[1], bjPriceRangeText);
            }

            //并把享车页中的价格存起来
            PreferencePriceUtil.getUserInfoPrefs().edit().bjSuvPrice().put(bjSerialPriceRange).apply();
            PreferencePriceUtil.getUserInfoPrefs().edit().bjSuvPriceText().put(bjPriceRangeText).apply();

            isFirstEnterSuv = false;
        } else {
            String bjSerialPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjSuvPrice().get();
            String[] bjPriceArray = bjSerialPriceRange.split("-");
            if (bjPriceArray != null && bjPriceArray.length == 2) {
                String bjPriceRangeText = PreferencePriceUtil.getUserInfoPrefs().bjSuvPriceText().get();
                priceChanged(bjPriceArray[0], bjPriceArray[1], bjPriceRangeText);
            }
        }
    }

    /**
     * 初始化Views
     */
    void initViews() {
        llMainContent = (LinearLayout) contentView.findViewById(R.id.llMainContent);
        vTabTextIndicator = (McBjIndicator) contentView.findViewById(R.id.vTabTextIndicator);
        lvHotCar = (SuvAutoLoadMoreListView) contentView.findViewById(R.id.lvHotCar);
        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        llNoDataAndChangePrice = (LinearLayout) contentView.findViewById(R.id.llNoDataAndChangePrice);
        contentView.findViewById(R.id.llConPrice).setOnClickListener(this);
        contentView.findViewById(R.id.tvChangePrice).setOnClickListener(this);

        // The arguments must hold the "suvTabType" Serializable, which CxkSuvFragment puts there.
        // carLevels is read from the enum constant, so every instance of the same type shares one
        // list.
        suvTabType = (CxkSuvFragment.SuvTabType) getArguments().getSerializable("suvTabType");
        carLevels = suvTabType.getCarLevels();
        priceConditions = StaticData.initPriceConditions();

        // A tab selection rewrites the category parameter and clears "page", then reloads from the
        // start.
        vTabTextIndicator.setOnTabSelectedListener(new McBjIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(McBjIndicator.McTabView mcTabView) {
                selectTab(mcTabView.getMcTab().getPosition());
                loadData();
            }

            @Override
            public void onTabUnselected(McBjIndicator.McTabView mcTabView) {
            }

            @Override
            public void onTabReselected(McBjIndicator.McTabView mcTabView) {
            }
        });

        // Position i indexes the adapter that loadDataUi created most recently, and the chosen
        // item's serial id opens the series page.
        lvHotCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StatisticsUtil.onEvent(getActivity(), "车型库SUV进入车系");
                SerialSimpleEntity item = adapter.getItem(i);
                SerialMainActivity.launch(getActivity(), item.getSerialId());
            }
        });

        lvHotCar.setOnLoadMoreListener(new ListViewListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests current page + 1. For example, after a first load setCurrPage(1) was
                // called, so this sends page=2. The value stays in urlParamMap until selectTab or
                // priceChanged removes it.
                urlParamMap.put("page", "" + (lvHotCar.getCurrPage() + 1));
                if (suvTabType == CxkSuvFragment.SuvTabType.SIZE) {
                    CarLabelSuvSerialSearchApi api = new CarLabelSuvSerialSearchApi();
                    api.setUrlParamMap(urlParamMap);
                    loadDataMore(api);
                } else {
                    CarLabelSuvFunctionXuanCheApi api = new CarLabelSuvFunctionXuanCheApi();
                    api.setUrlParamMap(urlParamMap);
                    loadDataMore(api);
                }
            }
        });

        List<McBjIndicator.McTab> tabs = getTabList(carLevels);
        vTabTextIndicator.setTabs(tabs);
    }

    /**
     * Tab i gets position i and the name of carLevels[i]. selectTab later uses that position as an
     * index into the same list. Every tab gets the same color.
     */
    public List<McBjIndicator.McTab> getTabList(List<CarLevel> carLevels) {
        List<McBjIndicator.McTab> tabs = new ArrayList<>();
        int color = Color.parseColor("#FF4649");
        for (int i = 0; i < carLevels.size(); i++) {
            tabs.add(new McBjIndicator.McTab(color, i, carLevels.get(i).getName()));
        }
        return tabs;
    }

    @Override
    public void loadDataUi(final Paging paging, final Object data) {
        Logger.e("CxkSuvContentFragment", "loadDataUi title=>" + getTitle());
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Utils.clearState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());

        if (data != null) {
            final List modelItemList = (List) data;
            if (modelItemList.size() > 0) {
                llNoDataAndChangePrice.setVisibility(View.GONE);
                lvHotCar.setVisibility(View.VISIBLE);
                adapter = new HotCarAdapter(getActivity());
                adapter.setData(modelItemList);
                if (paging != null) {
                    if (paging.getTotal() > 0) {
                        lvHotCar.setTotal(paging.getTotal());
                    }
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
        // The list stays hidden while loading; loadDataUi makes it visible again only when data
        // arrives.
        lvHotCar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {


    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        List serialItemList = (List) data;
        adapter.appendData(serialItemList);
        adapter.notifyDataSetChanged();

        lvHotCar.onLoadMoreComplete();
    }

    private int indicatorIndex = 0;

    /**
     * Sets the category parameter for the chosen tab and clears "page". For FUNCTION, index 0 is
     * the "全部SUV" entry that CxkSuvFragment adds, so labelId is removed; any other index sets
     * labelId from the list. For SIZE, level is set for every index, including 0.
     */
    final void selectTab(int indicatorIndex) {
        this.indicatorIndex = indicatorIndex;
        urlParamMap.remove("page");
        StatisticsUtil.onEvent(getActivity(), "车型库SUV点击" + carLevels.get(indicatorIndex).getName());
        if (suvTabType.equals(CxkSuvFragment.SuvTabType.FUNCTION)) {
            if (indicatorIndex == 0) {
                urlParamMap.remove("labelId");
            } else {
                urlParamMap.put("labelId", carLevels.get(indicatorIndex).getValue());
            }
        } else {
            urlParamMap.put("level", carLevels.get(indicatorIndex).getValue());
        }
    }

    @Override
    public void showLoadedMoreContent() {
        // Called when loading more has finished; it tells the list that this load-more round is
        // complete.
        super.showLoadedMoreContent();
        lvHotCar.onLoadMoreComplete(false);
    }

    //价格条件处理
    private List<SelectItem> priceConditions;
    /**
     * "0" means no limit on that side of the price range.
     */
    String selectedMinPrice = "0", selectedMaxPrice = "0";

    /**
     * A bound of "0" is dropped from the query rather than sent. For example, ("0","15",text)
     * sends only maxPrice=15 and shows text as the label, while ("0","0",…) sends neither bound
     * and shows 不限. "page" is removed so the next load begins at page 1.
     */
    final void priceChanged(String selectedMinPrice, String selectedMaxPrice, String priceText) {

        if (!"0".equals(selectedMinPrice)) {
            urlParamMap.put("minPrice", selectedMinPrice);
        } else {
            urlParamMap.remove("minPrice");
        }
        if (!"0".equals(selectedMaxPrice)) {
            urlParamMap.put("maxPrice", selectedMaxPrice);
        } else {
            urlParamMap.remove("maxPrice");
        }

        if ("0".equals(selectedMinPrice) && "0".equals(selectedMaxPrice)) {
            tvConPrice.setText("不限");
        } else {
            tvConPrice.setText(priceText);
        }
        this.selectedMinPrice = selectedMinPrice;
        this.selectedMaxPrice = selectedMaxPrice;
        urlParamMap.remove("page");
    }

    /**
     * Hides the no-data panel and drops any queued requests. It then queues one request, whose API
     * class depends on the tab type, with the current map and starts loading in the background.
     * The result arrives in loadDataUi.
     */
    final void loadData() {
        llNoDataAndChangePrice.setVisibility(View.GONE);
        clearApiRequest();
        if (suvTabType == CxkSuvFragment.SuvTabType.SIZE) {
            CarLabelSuvSerialSearchApi api = new CarLabelSuvSerialSearchApi();
            api.setUrlParamMap(urlParamMap);
            addApiRequest(api);
        } else {
            CarLabelSuvFunctionXuanCheApi api = new CarLabelSuvFunctionXuanCheApi();
            api.setUrlParamMap(urlParamMap);
            addApiRequest(api);
        }
        loadDataBackground();
    }

    /**
     * Marks only the price option whose min and max match the current selection, so the dialog
     * opens with that option highlighted.
     */
    @Override
    public void onClick(View view) {
        for (SelectItem item : priceConditions) {
            if (item.getMinValue().equals(selectedMinPrice) && item.getMaxValue().equals(selectedMaxPrice)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        StatisticsUtil.onEvent(getActivity(), "SUV点击当前价格区间");
        RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
        builder.setTitle("选择价格")
                .setData(priceConditions)
                .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, SelectItem selectItem) {
                        // Applies the choice and reloads locally first. It then saves and
                        // broadcasts only when the stored SUV range is non-empty and differs from
                        // the new one. For example, stored "0-0" and a choice of "10-15" save
                        // "10-15" with its name and post the event. The string is built in the
                        // same "min-max" form that getPriceRangeInfoFromPref splits.
                        priceChanged(selectItem.getMinValue(), selectItem.getMaxValue(), selectItem.getName());
                        loadData();

                        // 将价格描述存到本地，以便SUV页面取出
                        String newPriceRange = selectedMinPrice + "-" + selectedMaxPrice;
                        String suvPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjSuvPrice().get();
                        if (!StringUtils.isEmpty(suvPriceRange) && !suvPriceRange.equals(newPriceRange)) {
                            PreferencePriceUtil.getUserInfoPrefs().edit().bjSuvPrice().put(newPriceRange).apply();
                            PreferencePriceUtil.getUserInfoPrefs().edit().bjSuvPriceText().put(selectItem.getName()).apply();
                            FilterByPriceChangeGroupSuvEvent event = new FilterByPriceChangeGroupSuvEvent();
                            event.minPrice = selectedMinPrice;
                            event.maxPrice = selectedMaxPrice;
                            event.priceText = selectItem.getName();
                            BusProvider.instance.post(event);
                        }
                    }
                });
        RightSelectDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Name reported to statistics for this screen.
     */
    @Override
    public String getStatName() {
        return "SUV内容";
    }
}
