/*
 * Shows a filterable, paged list of car series search results, with price, level and country
 * filters picked from side dialogs and an optional advertisement header above the list. Every
 * filter choice is written into the shared urlParamMap. Both searchCar (first page) and
 * searchCarMore (next page) send that map to the same search endpoint; the first replaces the
 * adapter and the second appends to it. The first search is started from the ad callbacks,
 * onAdLoad or onAdLoadFail, so the row click listener is installed with the right position offset
 * for whether a header exists. A broadcast receiver reapplies the saved price range and searches
 * again when user info changes, and visibility hints drive statistics events.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.bitauto.main.BitautoMainActivity;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.android.wuhan.widget.OnLoadMoreListener;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.controller.AdvertController;
import cn.callalin.bitauto.data.CarSearchResultParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.AutoLoadMoreListView;
import cn.callalin.bitauto.view.RightSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page that handles clicks on the three filter bars itself, through onClick, and owns the
 * list, the message panels and the query state for its searches.
 */
public class SearchCarFragment extends TabFragment implements View.OnClickListener {
    private View contentView;
    private SearchDataResultAdapter adapter;
    /**
     * Option lists built once in afterViews and passed to the dialogs; a chosen entry's min/max or
     * value is copied into urlParamMap.
     */
    private List<SelectItem> priceConditions;
    private List<SelectItem> levelConditions;
    private List<SelectItem> countryConditions;

    /**
     * Bound in initViews; the three labels show the current filter name or a default word when the
     * filter is cleared.
     */
    TextView tvConPrice, tvConLevel, tvConCountry;
    AutoLoadMoreListView lvResult;
    /**
     * Loading, network-error and no-data panels; Utils switches among them, and every search path
     * sets one of these states first.
     */
    LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;
    /**
     * Not found in the layout; it is the view returned by AdvertController.init and becomes the
     * list header only after an ad loads.
     */
    LinearLayout adContainer;
    /**
     * Query parameters shared by every search request, using the keys min, max, level and country;
     * searchCar also removes any page key so a new search starts from the top.
     */
    UrlParamMap urlParamMap = new UrlParamMap();
    UserInfoPrefs userInfoPrefs;

    /**
     * Finds the price option whose bounds match a stored "min-max" string, for example "8-12"
     * splits into "8" and "12" and matches the 8-12 entry, while "80-0" matches the open-ended top
     * entry. Returns null when no entry matches, and also when the input is null or has no dash,
     * because the resulting exception is caught and ignored.
     */
    private SelectItem getSelectItemByValueRange(String valueRange) {
        try {
            String[] ps = valueRange.split("-");
            for (SelectItem item : priceConditions) {
                if (item.getMinValue().equals(ps[0]) && item.getMaxValue().equals(ps[1])) {
                    return item;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Created and registered in afterViews, and unregistered from the same activity in onDestroy.
     */
    private BroadcastReceiver receiver = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses a layout supplied by the parent TabFragment when there is one, otherwise inflates
        // this fragment's own layout; initViews must run here because afterViews, in
        // onViewCreated, uses the bound views.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_fragment_search_car, container, false);
        }
        initViews();
        return contentView;
    }

    /**
     * Binds the views used later and makes this fragment the click handler for the three filter
     * bars dispatched in onClick.
     */
    void initViews() {
        tvConCountry = (TextView) contentView.findViewById(R.id.tvConCountry);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        tvConLevel = (TextView) contentView.findViewById(R.id.tvConLevel);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        lvResult = (AutoLoadMoreListView) contentView.findViewById(R.id.lvResult);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);

        contentView.findViewById(R.id.llConPrice).setOnClickListener(this);
        contentView.findViewById(R.id.llConLevel).setOnClickListener(this);
        contentView.findViewById(R.id.llConCountry).setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    /**
     * Order matters: prefs and the price list must exist before loadMyPriceRange, which reads
     * both; the loading state stays shown until an ad callback clears it and runs the first
     * search.
     */
    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        priceConditions = initPriceConditions();
        levelConditions = initLevelConditions();
        countryConditions = initCountryConditions();
        loadMyPriceRange();

        lvResult.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchCarMore();
            }
        });

        // Loading panel shown now; no search runs until initAdvert's listener reports a loaded ad
        // or an error.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On a user-info change the stored price range is reapplied, so a price picked in
                // the dialog is replaced by the saved one, and a fresh first-page search runs.
                if ("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED".equals(intent.getAction())) {
                    loadMyPriceRange();
                    Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                    searchCar();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.bitauto.ACTION_LOCATION_CHANGED");
        intentFilter.addAction("cn.callalin.bitauto.ACTION_USER_INFO_CHANGED");
        // Registered on the host activity, so the matching unregister in onDestroy must use that
        // activity too.
        getActivity().registerReceiver(receiver, intentFilter);
        initAdvert();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Applies the saved price range to the query and the price label. A "0" bound means open:
     * "0-5" sends only max=5, "80-0" sends only min=80, and "0-0" removes both and restores the
     * default label. Nothing changes when no range is stored.
     */
    final void loadMyPriceRange() {
        if (!TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get())) {
            SelectItem selectItem = getSelectItemByValueRange(userInfoPrefs.bitAutoPriceRange().get());
            if(!"0".equals(selectItem.getMinValue())){
                urlParamMap.put("min", selectItem.getMinValue());
            }else{
                urlParamMap.remove("min");
            }
            if(!"0".equals(selectItem.getMaxValue())){
                urlParamMap.put("max", selectItem.getMaxValue());
            }else{
                urlParamMap.remove("max");
            }
            if("0".equals(selectItem.getMinValue()) && "0".equals(selectItem.getMaxValue())){
                tvConPrice.setText("价格");
            }else{
                tvConPrice.setText(selectItem.getName());
            }
        }
    }

    /**
     * Each filter bar opens a side dialog over its option list; choosing an item updates
     * urlParamMap and the bar label, logs nothing further, shows loading and starts a new
     * first-page search.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llConPrice) {
            StatisticsUtil.onEvent(getActivity(), "选车列表-切换价格");
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择价格")
                    .setData(priceConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem item) {
                            // Same zero-as-open-bound rule as loadMyPriceRange; the choice is kept
                            // only in urlParamMap and is not written back to userInfoPrefs.
                            if (!"0".equals(item.getMinValue())) {
                                urlParamMap.put("min", item.getMinValue());
                            } else {
                                urlParamMap.remove("min");
                            }
                            if (!"0".equals(item.getMaxValue())) {
                                urlParamMap.put("max", item.getMaxValue());
                            } else {
                                urlParamMap.remove("max");
                            }
                            if ("0".equals(item.getMinValue()) && "0".equals(item.getMaxValue())) {
                                tvConPrice.setText("价格");
                            } else {
                                tvConPrice.setText(item.getName());
                            }

                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            searchCar();
                        }
                    });
            RightSelectDialog dialog = builder.create();
            dialog.show();
        } else if (v.getId() == R.id.llConLevel) {
            StatisticsUtil.onEvent(getActivity(), "选车列表-切换级别");
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择车型")
                    .setData(levelConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem item) {
                            // The first level entry has no value set, and TextUtils.isEmpty treats
                            // null as empty, so choosing it removes the level filter and restores
                            // the default label.
                            if (!TextUtils.isEmpty(item.getValue())) {
                                urlParamMap.put("level", item.getValue());
                                tvConLevel.setText(item.getName());
                            } else {
                                urlParamMap.remove("level");
                                tvConLevel.setText("车型");
                            }
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            searchCar();
                        }
                    });
            RightSelectDialog dialog = builder.create();
            dialog.show();
        } else if (v.getId() == R.id.llConCountry) {
            StatisticsUtil.onEvent(getActivity(), "选车列表-切换国别");
            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择国别")
                    .setData(countryConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int position, SelectItem item) {
                            // As with level, the valueless first entry removes the country filter
                            // and resets the label.
                            if (!TextUtils.isEmpty(item.getValue())) {
                                urlParamMap.put("country", item.getValue());
                                tvConCountry.setText(item.getName());
                            } else {
                                urlParamMap.remove("country");
                                tvConCountry.setText("国别");
                            }
                            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                            searchCar();
                        }
                    });
            RightSelectDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Static so other code can build the same list. Bounds are strings in the unit shown in the
     * labels; "0" marks an open side, so the first entry (0/0) means no limit and the last (80/0)
     * means no upper bound.
     */
    public static List<SelectItem> initPriceConditions() {
        List<SelectItem> priceConditions = new ArrayList<SelectItem>();
        SelectItem selectItem = new SelectItem("不限");
        selectItem.setMinValue("0");
        selectItem.setMaxValue("0");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("0-5万");
        selectItem.setMinValue("0");
        selectItem.setMaxValue("5");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("5-8万");
        selectItem.setMinValue("5");
        selectItem.setMaxValue("8");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("8-12万");
        selectItem.setMinValue("8");
        selectItem.setMaxValue("12");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("12-18万");
        selectItem.setMinValue("12");
        selectItem.setMaxValue("18");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("18-25万");
        selectItem.setMinValue("18");
        selectItem.setMaxValue("25");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("25-40万");
        selectItem.setMinValue("25");
        selectItem.setMaxValue("40");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("40-80万");
        selectItem.setMinValue("40");
        selectItem.setMaxValue("80");
        priceConditions.add(selectItem);
        selectItem = new SelectItem("80万以上");
        selectItem.setMinValue("80");
        selectItem.setMaxValue("0");
        priceConditions.add(selectItem);
        return priceConditions;
    }

    /**
     * Each value is sent as the level parameter; the first entry carries no value and stands for
     * no level filter.
     */
    private List<SelectItem> initLevelConditions() {
        List<SelectItem> levelConditions = new ArrayList<SelectItem>();
        levelConditions.add(new SelectItem("不限"));
        SelectItem selectItem = new SelectItem("轿车");
        selectItem.setValue("jc");
        levelConditions.add(selectItem);
        selectItem = new SelectItem("跑车");
        selectItem.setValue("pc");
        levelConditions.add(selectItem);
        selectItem = new SelectItem("SUV");
        selectItem.setValue("suv");
        levelConditions.add(selectItem);
        selectItem = new SelectItem("MPV");
        selectItem.setValue("mpv");
        levelConditions.add(selectItem);
        selectItem = new SelectItem("面包车");
        selectItem.setValue("mb");
        levelConditions.add(selectItem);
        selectItem = new SelectItem("皮卡");
        selectItem.setValue("pk");
        levelConditions.add(selectItem);
        selectItem = new SelectItem("客货车");
        selectItem.setValue("khc");
        levelConditions.add(selectItem);
        return levelConditions;
    }

    /**
     * Each value is sent as the country parameter; the first entry carries no value and stands for
     * no country filter.
     */
    private List<SelectItem> initCountryConditions() {
        List<SelectItem> countryConditions = new ArrayList<SelectItem>();
        countryConditions.add(new SelectItem("不限"));
        SelectItem selectItem = new SelectItem("中国");
        selectItem.setValue("china");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("德国");
        selectItem.setValue("germany");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("意大利");
        selectItem.setValue("italy");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("捷克");
        selectItem.setValue("czech");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("日本");
        selectItem.setValue("japan");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("法国");
        selectItem.setValue("france");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("澳大利亚");
        selectItem.setValue("australia");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("瑞典");
        selectItem.setValue("sweden");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("美国");
        selectItem.setValue("america");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("英国");
        selectItem.setValue("england");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("荷兰");
        selectItem.setValue("holland");
        countryConditions.add(selectItem);
        selectItem = new SelectItem("韩国");
        selectItem.setValue("korea");
        countryConditions.add(selectItem);
        return countryConditions;
    }

    /**
     * Always fetches the first page: the page key is dropped, and on success searchCarUi replaces
     * the adapter and resets the current page to 1. Both failure callbacks lead to the full-screen
     * network-error state.
     */
    void searchCar() {
        ApiClient task = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/search.htm");
        urlParamMap.remove("page");
        request.addParams(urlParamMap);
        request.setParserClass(CarSearchResultParser.class);
        task.setRequest(request);
        task.setCacheEnabled(true);
        task.execute(new ApiCallback<List<SerialEntity>>() {
            @Override
            public void onFailLoaded(int errorCode, String msg) {
                super.onFailLoaded(errorCode, msg);
                netErrorUi();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                netErrorUi();
            }

            @Override
            public void onSuccessLoaded(ApiResponse metaData, List<SerialEntity> data) {
                searchCarUi(metaData, data);
            }
        });
    }

    /**
     * Builds a new adapter each time, so rows from earlier pages are discarded; null or empty data
     * hides the list and shows the no-data panel instead.
     */
    void searchCarUi(ApiResponse metaData, List<SerialEntity> data) {
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        if (data != null && data.size() > 0) {
            lvResult.setVisibility(View.VISIBLE);
            // The list keeps the total from the response metadata alongside the current page set
            // below.
            lvResult.setTotal(metaData.getTotal());
            adapter = new SearchDataResultAdapter(getActivity());
            // Row buttons open the price inquiry flow, tagged with the search-list entrance.
            adapter.setOnButtonClickListener(GetRealPriceActivity.inquiryOpener(getActivity(), OrderEntrance.SearchCarList));
            adapter.setData(data);
            lvResult.setAdapter(adapter);
            lvResult.setCurrPage(1);
        } else {
            lvResult.setVisibility(View.GONE);
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    /**
     * A failed next-page load keeps the rows already shown and only ends the list's load-more
     * state with an error, unlike netErrorUi which hides the list.
     */
    void moreNetErrorUi() {
        lvResult.onLoadMoreCompleteForNetError();
    }

    /**
     * Hides the list and shows the error panel, whose click shows loading and restarts the search
     * from page one.
     */
    void netErrorUi() {
        lvResult.setVisibility(View.GONE);
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                searchCar();
            }
        });
    }

    /**
     * Appends only when an adapter exists from a prior first-page search; onLoadMoreComplete is
     * called in every case, including an empty page, so the list always leaves its loading state.
     */
    void searchCarMoreUi(ApiResponse metaData, List<SerialEntity> data) {
        if (data != null && data.size() > 0) {
            if (adapter != null) {
                adapter.appendData(data);
                adapter.notifyDataSetChanged();
            }
        }
        lvResult.onLoadMoreComplete();
    }

    /**
     * Requests the page after the list's current one, so after searchCar sets page 1 this asks for
     * page 2. The page goes onto the request, not into urlParamMap, so the shared filters are left
     * untouched.
     */
    void searchCarMore() {
        ApiClient task = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
        ApiRequest request = new ApiRequest("api/open/bitauto/safe-car-type-basic/search.htm");
        request.addParams(urlParamMap);
        request.addParam("page", "" + (lvResult.getCurrPage() + 1));
        request.setParserClass(CarSearchResultParser.class);
        task.setRequest(request);
        task.setCacheEnabled(true);

        task.execute(new ApiCallback<List<SerialEntity>>() {
            @Override
            public void onFailLoaded(int errorCode, String msg) {
                super.onFailLoaded(errorCode, msg);
                moreNetErrorUi();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                moreNetErrorUi();
            }

            @Override
            public void onSuccessLoaded(ApiResponse metaData, List<SerialEntity> data) {
                searchCarMoreUi(metaData, data);
            }
        });
    }

    /**
     * Plain cast of the host activity, so it throws ClassCastException if the fragment is hosted
     * by any other activity type.
     */
    public BitautoMainActivity getMasterActivty() {
        return (BitautoMainActivity) getActivity();
    }

    /**
     * 添加头部广告
     */
    private void initAdvert() {
        // The load and error callbacks both start the first search, through onAdLoad or
        // onAdLoadFail; dismissal only hides the container.
        AdListener adListener = new AdListener() {

            @Override
            public void onAdLoaded(List<AdItemHandler> adList) {
                LogUtils.e("XPF", "addHeaderView");
                onAdLoad();
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onAdDismiss() {
                adContainer.setVisibility(View.GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            @Override
            public void onReceiveError(Throwable t) {
                LogUtils.e("XPF", "onReceiveError t = " + t.getMessage());
                onAdLoadFail();
            }
        };
        // The view returned by init is kept as adContainer and is added to the list by onAdLoad.
        AdvertController advertController = new AdvertController(93, adListener);
        adContainer = (LinearLayout) advertController.init();
    }

    /**
     * Adding the ad as a header shifts list positions by one, so tapping the first car row reports
     * position 1 and opens adapter item 0. Then clears the panels and runs the first search.
     */
    final void onAdLoad() {
        if (adContainer != null) {
            lvResult.addHeaderView(adContainer);
            lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StatisticsUtil.onEvent(getActivity(), "选车列表-点击车系");
                    // the ad header occupies position 0
                    jumpToCarSerial(position - 1);
                }
            });
        }

        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        searchCar();
    }

    /**
     * With no header, list positions map directly to adapter items before the first search runs.
     */
    final void onAdLoadFail() {
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsUtil.onEvent(getActivity(), "选车列表-点击车系");
                jumpToCarSerial(position);
            }
        });

        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        searchCar();
    }

    /**
     * Reads the row from the current adapter and passes it to the car serial screen under the
     * "serial" extra.
     */
    final void jumpToCarSerial(int position) {
        SerialEntity serialEntity = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), CarSerialActivity.class);
        intent.putExtra("serial", serialEntity);
        startActivity(intent);
    }

    /**
     * On becoming visible, logs a view event and, unless a check is already pending, schedules one
     * after a 3001 delay. That check logs the long-view event only if no hide happened since the
     * last show. For example, shown at 0 s, hidden at 2 s and shown again at 2.5 s: no second
     * timer starts, the hide flag is reset, so the event still fires. On hiding, if the list has
     * rows it logs the loaded page count, as 1 to 5 or as ">5".
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
            oldIsVisibleToUser = true;
            clearIsVisibleToUser = false;
        } else {
            clearIsVisibleToUser = true;
            if (lvResult != null && lvResult.getAdapter() != null && lvResult.getAdapter().getCount() > 0) {
                int currPage = lvResult.getCurrPage();
                StatisticsUtil.onEvent(getActivity(), "选车列表-加载" + (currPage < 6 ? currPage : ">5") + "页");
            }
        }
    }

    /**
     * Visibility-tracking flags: the first is true while a long-view check is pending and is reset
     * by that check; the second is set on hide and cleared on show.
     */
    boolean oldIsVisibleToUser = false;
    boolean clearIsVisibleToUser = false;

    @Override
    public String getStatName() {
        return "选车";
    }
}
