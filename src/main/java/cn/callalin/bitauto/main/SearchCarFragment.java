/*
 * Runs a car search screen with three drop-down filters (price, body type, country) that all write
 * into one shared query map. Selecting a choice, or receiving a profile, price or search
 * broadcast, updates that map and requests page 0 again. Scrolling to the end of the results
 * fetches further pages with the same map. initData builds the filter lists and seeds min and max
 * from the user's stored price range. initListeners wires the drop-down, mask and list. Two static
 * callback classes return results: a full load replaces the list adapter, and a load-more appends
 * to it.
 */
package cn.callalin.bitauto.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.StaticData;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.main.event.ChooseHelperCarIconVisibilityEvent;
import cn.callalin.bitauto.main.event.CollapseDdcvBroadcastEvent;
import cn.callalin.bitauto.main.event.SearchCarBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.bitauto.view.dropdowncondition.ConditionItem;
import cn.callalin.bitauto.view.dropdowncondition.DropDownConditionAdapter;
import cn.callalin.bitauto.view.dropdowncondition.DropDownConditionView;
import cn.callalin.bitauto.view.dropdowncondition.DropDownContentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCarFragment extends BitautoBaseFragment implements View.OnClickListener {

    /**
     * These three indices are positions in the condition list that initData builds, so the order
     * in which ConditionItems are added there must match them.
     */
    private static final int CON_POSITION_PRICE = 0;//价格下拉框
    private static final int CON_POSITION_CAR_TYPE = 1;//车型下拉框
    private static final int CON_POSITION_COUNTRY = 2;//国别下拉框
    /**
     * Holds the live query. Filters put or remove their keys here, and both the first load and
     * each load-more send the map as it stands, so a filter set earlier stays applied until it is
     * removed.
     */
    UrlParamMap urlParamMap = new UrlParamMap();
    private List<SelectItem> priceConditions;
    private List<SelectItem> levelConditions;
    private List<SelectItem> countryConditions;

    private SearchDataResultAdapter adapter;

    /**
     * Maps a stored or broadcast price string to a "min-max" string, which
     * getSelectItemByValueRange then matches against the bounds of the priceConditions items.
     */
    private Map<String, String> priceConditionSet;
    DropDownConditionView dropDownConditionView;
    DropDownContentAdapter dropDownContentAdapter;
    RecyclerView dropDownContentView;
    private AutoLoadMoreListView lvResult;

    /**
     * Covers the results while a drop-down is open. Tapping it collapses the drop-down, and
     * onCollapseContent then hides the mask.
     */
    View maskView;

    /**
     * Both flags drive the dwell check in setUserVisibleHint. oldIsVisibleToUser marks that the
     * page was shown and a delayed check may be pending; clearIsVisibleToUser records that the
     * page was hidden since.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__fragment_search_car;
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void initViews() {
        dropDownConditionView = (DropDownConditionView) findCastedViewById(R.id.condition_view);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.result_list_view);

        maskView = findCastedViewById(R.id.search_car_mask_view);

        dropDownContentView = (RecyclerView) findCastedViewById(R.id.drop_down_content_view);
        // The choices of the open filter are shown in a three-column grid.
        dropDownContentView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public LoadView getLoadView() {
        return (LoadView) findCastedViewById(R.id.my_load_view);
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public void initListeners() {
        dropDownConditionView.setOnItemClickListener(new DropDownConditionView.OnItemClickListener() {
            @Override
            public void onExpandContent(int index, ConditionItem conditionItem) {
                // Opening a filter shows the mask and the choice grid and loads that filter's
                // choices. If the condition has no choices, the grid keeps whatever data it had,
                // which onCollapseContent normally clears.
                maskView.setVisibility(View.VISIBLE);
                dropDownContentView.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(conditionItem.getSelectItems())) {
                    dropDownContentAdapter.setData(conditionItem.getSelectItems());
                    dropDownContentAdapter.notifyDataSetChanged();
                }
                // Each index logs its own pair of analytics events. An index outside the three
                // constants logs nothing but still broadcasts the icon change below.
                if (index == CON_POSITION_PRICE) {
                    StatisticsUtil.onEvent(getActivity(), "选车列表-切换价格");
                    StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "点击价格区间");
                } else if (index == CON_POSITION_CAR_TYPE) {
                    StatisticsUtil.onEvent(getActivity(), "选车列表-切换级别");
                    StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "点击不限车型");
                } else if (index == CON_POSITION_COUNTRY) {
                    StatisticsUtil.onEvent(getActivity(), "选车列表-切换国别");
                    StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "点击不限国别");
                }
                // The helper car icon is told to hide while a drop-down is open; onCollapseContent
                // sends VISIBLE to show it again.
                sendBroadcastEvent(new ChooseHelperCarIconVisibilityEvent(View.INVISIBLE));
            }

            @Override
            public void onCollapseContent() {
                maskView.setVisibility(View.INVISIBLE);
                dropDownContentView.setVisibility(View.INVISIBLE);
                // Clearing the grid on collapse means the next expansion shows only the chosen
                // condition's own list.
                dropDownContentAdapter.clearData();
                dropDownContentAdapter.notifyDataSetChanged();
                sendBroadcastEvent(new ChooseHelperCarIconVisibilityEvent(View.VISIBLE));
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownConditionView.collapse();
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUtil.onEvent(getActivity(), "选车列表-点击车系");
                jumpToCarSerial(position);
            }
        });

        // Reaching the end of the list asks for the next page with the current filters; see
        // searchCarMore.
        lvResult.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchCarMore();
            }
        });
    }

    @Override
    public void initData() {
        // The first entry of each list is the unrestricted choice and starts selected. The price
        // entry is relabelled 不限价格 so that it matches the price header text set below.
        priceConditionSet = StaticData.priceRangeMapping;
        priceConditions = StaticData.copySelectItems(StaticData.priceRange);
        priceConditions.get(0).setName("不限价格");
        priceConditions.get(0).setSelected(true);
        levelConditions = initLevelConditions();
        levelConditions.get(0).setSelected(true);
        countryConditions = initCountryConditions();
        countryConditions.get(0).setSelected(true);

        // Add order matters: price, car type and country must end up at CON_POSITION_PRICE,
        // CON_POSITION_CAR_TYPE and CON_POSITION_COUNTRY.
        List<ConditionItem> conItemList = new ArrayList<>();
        ConditionItem conditionItemPrice = new ConditionItem();
        conditionItemPrice.setText("不限价格");
        conditionItemPrice.setSelectItems(priceConditions);
        conItemList.add(conditionItemPrice);

        ConditionItem conditionItemCate = new ConditionItem();
        conditionItemCate.setText("不限车型");
        conditionItemCate.setSelectItems(levelConditions);
        conItemList.add(conditionItemCate);

        ConditionItem conditionItemCountry = new ConditionItem();
        conditionItemCountry.setText("不限国别");
        conditionItemCountry.setSelectItems(countryConditions);
        conItemList.add(conditionItemCountry);

        DropDownConditionAdapter dropDownConditionAdapter = new DropDownConditionAdapter();
        dropDownConditionAdapter.setData(conItemList);
        dropDownConditionView.setAdapter(dropDownConditionAdapter);

        dropDownContentAdapter = new DropDownContentAdapter();
        // One listener serves all three filters. It works out which filter the tapped item belongs
        // to from the index currently expanded in dropDownConditionView.
        dropDownContentAdapter.setOnItemClickListener(new DropDownContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SelectItem item) {
                if (dropDownConditionView.getCurrentShowIdx() == CON_POSITION_PRICE) {
                    // Price choices write min and max straight from the item's own bounds.
                    // isUpdateView is false because setSelectedItem below updates the header. A
                    // bound of "0" removes its key, so an item with bounds "0" and "0" clears
                    // both.
                    loadMyPriceRange(item, false);
                    Map<String, Object> params = new HashMap<>();
                    params.put("priceRange", item.getName());
                    StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "选择价格区间", params);
                } else if (dropDownConditionView.getCurrentShowIdx() == CON_POSITION_CAR_TYPE) {
                    // An empty value marks 不限车型, which gets no value in initLevelConditions, so
                    // the level key is dropped rather than sent empty.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        urlParamMap.put("level", item.getValue());
                        Map<String, Object> params = new HashMap<>();
                        params.put("carType", item.getName());
                        StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "选择车型类别", params);
                    } else {
                        urlParamMap.remove("level");
                        Map<String, Object> params = new HashMap<>();
                        params.put("carType", item.getName());
                        StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "不限车型", params);
                    }
                } else if (dropDownConditionView.getCurrentShowIdx() == CON_POSITION_COUNTRY) {
                    // Same rule as level: 不限国别 has no value, so country is removed, and the event
                    // logs the fixed label instead of the item name.
                    if (!TextUtils.isEmpty(item.getValue())) {
                        urlParamMap.put("country", item.getValue());
                        Map<String, Object> params = new HashMap<>();
                        params.put("country", item.getName());
                        StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "选择国别", params);
                    } else {
                        urlParamMap.remove("country");
                        Map<String, Object> params = new HashMap<>();
                        params.put("country", "不限国别");
                        StatisticsUserBehaviorUtils.onEvent(SearchCarFragment.this, "选择国别", params);
                    }
                }
                // The map is updated first, then the header shows the chosen item, and then page 0
                // is requested again with every filter currently in urlParamMap.
                dropDownConditionView.setSelectedItem(item);
                onStartLoading();
            }
        });
        dropDownContentView.setAdapter(dropDownContentAdapter);

        // Seeds min and max from the user's stored price range, if there is one, and moves the
        // price header to it.
        loadMyPriceRange(null, true);
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E e) {
        super.handleBroadcastEvent(e);
        // A profile or price change re-reads the stored range into min and max and reloads. level
        // and country stay in urlParamMap untouched.
        if (e instanceof UserInfoChangedBroadcastEvent || e instanceof UserInfoPriceChangedBroadcastEvent) {
            loadMyPriceRange(null, true);
            onStartLoading();
        } else if (e instanceof SearchCarBroadcastEvent) {
            String price = ((SearchCarBroadcastEvent) e).getPrice();
            // The raw event price is looked up through priceConditionSet first; if no mapping or
            // match exists, the returned item is the "不限" fallback with min and max "0".
            SelectItem priceSelectItem = getSelectItemByValueRange(price, priceConditions, priceConditionSet);
            dropDownConditionView.setSelectedItem(CON_POSITION_PRICE, priceSelectItem);
            // The raw "min-max" bounds still go into the query, e.g. "10-15" gives min "10" and max
            // "15"; a missing or "0" bound is removed rather than sent, so "80-0" sends only min.
            String priceArray[] = price.split("-");
            if (priceArray.length > 0 && !"0".equals(priceArray[0])) {
                urlParamMap.put("min", priceArray[0]);
            } else {
                urlParamMap.remove("min");
            }
            if (priceArray.length > 1 && !"0".equals(priceArray[1])) {
                urlParamMap.put("max", priceArray[1]);
            } else {
                urlParamMap.remove("max");
            }
            onStartLoading();
        } else if (e instanceof CollapseDdcvBroadcastEvent) {
            // The null check makes a collapse request that arrives before the view is set do
            // nothing.
            if (dropDownConditionView != null && dropDownConditionView.isExpaned()) {
                dropDownConditionView.collapse();
            }
        }
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> classList) {
        super.registerBroadcastEvents(classList);
        classList.add(UserInfoChangedBroadcastEvent.class);
        classList.add(UserInfoPriceChangedBroadcastEvent.class);
        classList.add(SearchCarBroadcastEvent.class);
        classList.add(CollapseDdcvBroadcastEvent.class);
    }


    final void jumpToCarSerial(int position) {
        // The list position indexes the adapter built by the last full load. The series page is
        // opened with that entity's csID and false.
        SerialEntity serialEntity = adapter.getItem(position);
        StatisticsUserBehaviorUtils.onEventClickSeries(this, serialEntity.getCsID());
        Intent intentDetail = SerialActivity.newIntent(
                getActivity(),
                serialEntity.getCsID(),
                false);
        startActivity(intentDetail);
    }

    @Override
    protected void onStartLoading() {
        // Each full load asks for page 0 and reports progress through the load view. The fragment
        // is passed both as owner and as the LoadViewSource.
        new BrandIndexDataService().searchCar(0, urlParamMap, new LoadDataCallback(this, this));
    }

    private void searchCarUi(Paging paging, List<SerialEntity> dataList) {
        // A full load builds a new adapter instead of reusing the old one, so earlier pages are
        // dropped. The paging total is handed to the list.
        lvResult.setVisibility(View.VISIBLE);
        lvResult.setTotal(paging.getTotal());
        adapter = new SearchDataResultAdapter(getActivity());
        // Each row's inquiry button opens the inquiry screen for that series, tagged with the
        // search-list entrance. The same 0 is passed after csID to both the statistics call and
        // the intent.
        adapter.setOnButtonClickListener(new SearchDataResultAdapter.OnButtonClickListener() {
            @Override
            public void onInquiryClick(SerialEntity serialEntity) {
                StatisticsUtil.onEvent(getContext(), OrderEntrance.SearchCarList + "-点击询底价");
                StatisticsUserBehaviorUtils.onEventClickInquiry(SearchCarFragment.this, "点击免费询价", OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0);
                Intent intent = InquiryActivity.newIntent(getContext(), OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0, false, OrderEntrance.SearchCarList);
                getContext().startActivity(intent);
            }
        });
        adapter.setData(dataList);
        lvResult.setAdapter(adapter);
        // The list's page counter is set to 1 after this page-0 request, so the first load-more
        // asks for page 1 + 1 = 2.
        lvResult.setCurrPage(1);
    }

    final void searchCarMore() {
        // Uses a callback without the load view, so a failure comes back to the list through
        // moreNetErrorUi rather than through the load view.
        new BrandIndexDataService().searchCar(lvResult.getCurrPage() + 1, urlParamMap, new LoadMoreDataCallback(this));
    }

    private void searchCarMoreUi(Paging paging, List<SerialEntity> dataList) {
        // An empty page or a missing adapter appends nothing, but onLoadMoreComplete is still
        // called on the list either way.
        if (dataList != null && dataList.size() > 0
                && adapter != null) {
            adapter.appendData(dataList);
            adapter.notifyDataSetChanged();
        }
        lvResult.onLoadMoreComplete();
    }

    private void moreNetErrorUi() {
        lvResult.onLoadMoreCompleteForNetError();
    }

    /**
     * With a null item, falls back to the stored price range looked up through priceConditionSet;
     * if that is empty too, the map is left unchanged. When isUpdateView is true, the first,
     * unrestricted entry is unselected and the price header is moved to the item.
     */
    final void loadMyPriceRange(SelectItem priceRangeSelectItem, boolean isUpdateView) {
        if (priceRangeSelectItem == null) {
            if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
                priceRangeSelectItem = getSelectItemByValueRange(UserDnaInfoPrefs.from().getPriceRange(), priceConditions, priceConditionSet);
            }
        }
        if (priceRangeSelectItem != null) {
            if (!"0".equals(priceRangeSelectItem.getMinValue())) {
                urlParamMap.put("min", priceRangeSelectItem.getMinValue());
            } else {
                urlParamMap.remove("min");
            }
            if (!"0".equals(priceRangeSelectItem.getMaxValue())) {
                urlParamMap.put("max", priceRangeSelectItem.getMaxValue());
            } else {
                urlParamMap.remove("max");
            }
        }
        if (priceRangeSelectItem != null && isUpdateView) {
            priceConditions.get(0).setSelected(false);
            dropDownConditionView.setSelectedItem(CON_POSITION_PRICE, priceRangeSelectItem);
        }
    }

    /**
     * Two-step lookup. The raw price string is first mapped through conditionValueSet to a
     * "min-max" pair. A key missing from the map yields null, which the private overload turns
     * into the default item.
     */
    public static SelectItem getSelectItemByValueRange(String price, List<SelectItem> conditionList, Map<String, String> conditionValueSet) {
        String value = conditionValueSet.get(price);
        return getSelectItemByValueRange(value, conditionList);
    }

    private static SelectItem getSelectItemByValueRange(String price, List<SelectItem> conditionList) {
        // Any exception is logged and falls through to the default. One example is a null value,
        // where split throws. Another is a value without '-' whose first part matches an item's
        // min, so reading priceArray[1] fails.
        try {
            String priceArray[] = price.split("-");
            for (SelectItem item : conditionList) {
                // Example: "10-15" matches the item whose min is "10" and whose max is "15". The
                // first match in list order wins.
                if (item.getMinValue().equals(priceArray[0]) &&
                        item.getMaxValue().equals(priceArray[1])) {
                    return item;
                }
            }
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }

        // With no match, a fresh item labelled 不限 is returned with bounds "0" and "0", and callers
        // treat that as removing both min and max. This item is not a member of conditionList.
        SelectItem defaultItem = new SelectItem("不限");
        defaultItem.setMinValue("0");
        defaultItem.setMaxValue("0");
        return defaultItem;
    }

    /**
     * The first entry has no value, which the filter listener reads as "remove level". Every other
     * entry sends its value as the level parameter.
     */
    private List<SelectItem> initLevelConditions() {
        List<SelectItem> list = new ArrayList<>();
        list.add(new SelectItem("不限车型"));
        SelectItem selectItem = new SelectItem("轿车");
        selectItem.setValue("jc");
        list.add(selectItem);
        SelectItem selectItem1 = new SelectItem("跑车");
        selectItem1.setValue("pc");
        list.add(selectItem1);
        SelectItem selectItem2 = new SelectItem("SUV");
        selectItem2.setValue("suv");
        list.add(selectItem2);
        SelectItem selectItem3 = new SelectItem("MPV");
        selectItem3.setValue("mpv");
        list.add(selectItem3);
        SelectItem selectItem4 = new SelectItem("面包车");
        selectItem4.setValue("mb");
        list.add(selectItem4);
        SelectItem selectItem5 = new SelectItem("皮卡");
        selectItem5.setValue("pk");
        list.add(selectItem5);
        SelectItem selectItem6 = new SelectItem("客货车");
        selectItem6.setValue("khc");
        list.add(selectItem6);
        return list;
    }

    /**
     * Same layout as the level list: the first entry has no value and means "remove country", and
     * the rest send their value as the country parameter.
     */
    private List<SelectItem> initCountryConditions() {
        List<SelectItem> countryConditions = new ArrayList<>();
        SelectItem defaultItem = new SelectItem("不限国别");
        countryConditions.add(defaultItem);

        SelectItem domesticItem = new SelectItem("自主");
        domesticItem.setValue("china");
        countryConditions.add(domesticItem);

        SelectItem germanyItem = new SelectItem("德系");
        germanyItem.setValue("germany");
        countryConditions.add(germanyItem);

        SelectItem japanItem = new SelectItem("日系");
        japanItem.setValue("japan");
        countryConditions.add(japanItem);

        SelectItem koreaItem = new SelectItem("韩系");
        koreaItem.setValue("korea");
        countryConditions.add(koreaItem);

        SelectItem americanItem = new SelectItem("美系");
        americanItem.setValue("america");
        countryConditions.add(americanItem);

        SelectItem europeItem = new SelectItem("欧系");
        europeItem.setValue("europe");
        countryConditions.add(europeItem);
        return countryConditions;
    }

    private void conditionPriceChanged(SelectItem priceRangeSelectItem) {
        if (!"0".equals(priceRangeSelectItem.getMinValue())) {
            urlParamMap.put("min", priceRangeSelectItem.getMinValue());
        } else {
            urlParamMap.remove("min");
        }
        if (!"0".equals(priceRangeSelectItem.getMaxValue())) {
            urlParamMap.put("max", priceRangeSelectItem.getMaxValue());
        } else {
            urlParamMap.remove("max");
        }
        onStartLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each show logs a view event. A dwell event follows 3001 ms later if the page was not
        // hidden in between. For example, showing at 0 ms and hiding at 1000 ms sets
        // clearIsVisibleToUser, so the check at 3001 ms skips the log. Only a show while
        // oldIsVisibleToUser is false schedules a new check.
        if (isVisibleToUser) {
            StatisticsUtil.onEvent(getActivity(), "易车首页-选车");
            if (!oldIsVisibleToUser) {
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (oldIsVisibleToUser && !clearIsVisibleToUser) {
                            StatisticsUtil.onEvent(getActivity(), "易车首页-选车（大于3秒）");
                        }
                        oldIsVisibleToUser = false;
                    }
                }, 3001);
            }
            clearIsVisibleToUser = false;
            oldIsVisibleToUser = true;
        } else {
            clearIsVisibleToUser = true;
            // On hide, if results are shown, the page the list has reached is logged with a capped
            // label: page 3 gives 加载3页, and page 6 or more gives 加载>5页.
            if (lvResult != null
                    && lvResult.getAdapter() != null
                    && lvResult.getAdapter().getCount() > 0) {
                int currPage = lvResult.getCurrPage();
                StatisticsUtil.onEvent(getActivity(), "选车列表-加载" + (currPage < 6 ? currPage : ">5") + "页");
            }
        }
    }

    @Override
    public String getStatName() {
        return "选车页";
    }

    /**
     * Full-load callback: it binds the request to the fragment's load view and, in
     * onSuccessHasData, passes the page's paging and data to searchCarUi.
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<SearchCarFragment, PageModel<SerialEntity>> {

        public LoadDataCallback(SearchCarFragment fragment, LoadViewSource source) {
            super(fragment, source);
        }

        @Override
        public void onSuccessHasData(PageModel<SerialEntity> data) {
            get().searchCarUi(data.getPaging(), data.getData());
        }
    }

    /**
     * Load-more callback without a load view. onStarted and onFinished do nothing, success appends
     * through searchCarMoreUi, and failure is passed to the list through moreNetErrorUi.
     */
    private static class LoadMoreDataCallback extends DataServiceContextCallback<SearchCarFragment, PageModel<SerialEntity>> {

        public LoadMoreDataCallback(SearchCarFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
        }

        @Override
        public void onSuccess(PageModel<SerialEntity> data) throws WeakRefLostException {
            get().searchCarMoreUi(data.getPaging(), data.getData());
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            get().moreNetErrorUi();
        }

        @Override
        public void onFinished() throws WeakRefLostException {

        }
    }
}
