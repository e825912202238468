/*
 * Shows one paged ranking list of car series for a single ranking type, filtered by a car-level
 * tab and a price range. The query lives in the parent PaiHangBangFragment's URL parameter map.
 * This page writes "level", "minPrice", "maxPrice" and "page" into that map, then hands the whole
 * map to whichever ranking API matches its type. Views are built in onCreateView, and
 * onViewCreated reads arguments, builds the level tabs and applies the stored price. bindData and
 * the two price events start a first-page load, and the list's load-more callback fetches and
 * appends later pages. The price dialog changes the range locally, then saves it to preferences
 * and posts a group event that other pages react to.
 */
package com.solvino.qichebaojia.lib.paihangbang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.StaticData;
import com.solvino.qichebaojia.lib.api.CarRankingSerialAttentionRankingApi;
import com.solvino.qichebaojia.lib.api.CarRankingSerialDeclineApi;
import com.solvino.qichebaojia.lib.api.CarRankingSerialSalesVolumeRankingApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.chexingku.view.AutoLoadMoreListView;
import com.solvino.qichebaojia.lib.model.CarLevel;
import cn.callalin.bitauto.model.SelectItem;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeGroupPhbEvent;
import com.solvino.qichebaojia.lib.paihangbang.adapter.PaiHangBangAdapter;
import com.solvino.qichebaojia.lib.paihangbang.data.PaiHangType;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.RightSelectDialog;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewListener;
import com.solvino.qichebaojia.lib.xuanche.view.McBjIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page inside PaiHangBangFragment, which getMasterFragment casts the parent to, so it only
 * works when nested in that fragment.
 */
public class PaiHangBangContentFragment extends TabFragment {

    /**
     * 排行榜类型: 关注、降幅、销量
     */
    PaiHangType paiHangType = PaiHangType.JFZD;

    //所有级别
    public List<CarLevel> carLevels;

    /**
     * Replaced with a new instance on every successful first-page load; load-more appends to
     * whichever instance is current.
     */
    PaiHangBangAdapter adapter;

    AutoLoadMoreListView listView;

    /**
     * The three message panels are switched together through Utils.loadingState, clearState and
     * netErrrorState.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    /**
     * Price options shown in the dialog; their selected flags are recomputed from the parent's
     * current range each time the dialog opens.
     */
    List<SelectItem> priceConditions;
    private LinearLayout llMainContent;
    private LinearLayout llNoDataAndChangePrice;

    private View contentView;

    /**
     * Filled from the "levelPosition" argument, keeping 0 when the argument is absent.
     */
    private int levelPosition = 0;

    /**
     * Guards against registering twice if onCreateView runs again for the same instance;
     * unregistering waits until onDestroy, not onDestroyView.
     */
    private boolean hasRegisteredBus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout only when the base TabFragment supplies no view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__paihangbang_layout_content_new, container, false);
        }

        // Must run before afterViews and priceChanged, which use the fields it assigns, such as
        // listView, vTabTextIndicator and tvConPrice.
        initViews();

        if (!hasRegisteredBus) {
            BusProvider.instance.register(this);
            hasRegisteredBus = true;
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();

        // Called before reading the parent's selected min, max and text below, so the first label
        // and map values come from the stored range.
        getMasterFragment().getPriceRangeInfoFromPref();

        //初始化价格
        priceChanged(
                getMasterFragment().getSelectedMinPrice(),
                getMasterFragment().getSelectedMaxPrice(),
                getMasterFragment().getSelectedPriceText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (hasRegisteredBus) {
            BusProvider.instance.unregister(this);
        }
    }

    /**
     * Reacts only when the event's range differs from the parent's current selection. It then
     * takes the range from the parent after getPriceRangeInfoFromPref, not from the event, and
     * reloads from the first page.
     */
    public void onEventMainThread(FilterByPriceChangeEvent event) {
        if (event != null) {
            if (!getMasterFragment().getSelectedMinPrice().equals(event.minPrice)
                    || !getMasterFragment().getSelectedMaxPrice().equals(event.maxPrice)) {
                getMasterFragment().getPriceRangeInfoFromPref();
                //初始化价格
                priceChanged(
                        getMasterFragment().getSelectedMinPrice(),
                        getMasterFragment().getSelectedMaxPrice(),
                        getMasterFragment().getSelectedPriceText());
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        }
    }

    /**
     * Applies the range carried by the event without comparing it to the current one, then
     * reloads. The price dialog in this class posts this event, so the dialog's own reload runs
     * through here.
     */
    public void onEventMainThread(FilterByPriceChangeGroupPhbEvent event) {
        if (event != null) {
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            //初始化价格
            priceChanged(
                    event.minPrice,
                    event.maxPrice,
                    event.priceText);
            loadData();
        }
    }

    /**
     * Both llConPrice and tvChangePrice open the same price dialog; tvChangePrice sits in the
     * empty-result panel.
     */
    void initViews() {
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMainContent = (LinearLayout) contentView.findViewById(R.id.llMainContent);
        listView = (AutoLoadMoreListView) contentView.findViewById(R.id.listView);
        vTabTextIndicator = (McBjIndicator) contentView.findViewById(R.id.vTabTextIndicator);
        tvConPrice = (TextView) contentView.findViewById(R.id.tvConPrice);
        llNoDataAndChangePrice = (LinearLayout) contentView.findViewById(R.id.llNoDataAndChangePrice);

        contentView.findViewById(R.id.llConPrice).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tvChangePrice).setOnClickListener(onClickListener);
    }

    void afterViews() {

        // The ranking type chooses the API, the adapter style and the statistics event name.
        paiHangType = (PaiHangType) getArguments().getSerializable("paiHangType");

        if (getArguments() != null) {
            levelPosition = getArguments().getInt("levelPosition", levelPosition);
        }

        // A "全部" entry with an empty value is put at index 0, so each tab index equals its
        // position in carLevels, and index 0 means no level filter.
        carLevels = StaticData.initCarLevels();
        CarLevel carLevel = new CarLevel("全部", "");
        carLevels.add(0, carLevel);

        priceConditions = StaticData.initPriceConditions();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's position goes straight into adapter.getItem, and its serial id
                // opens the series page after a per-type statistics event.
                SerialSimpleEntity serialSimpleEntity = adapter.getItem(position);
                switch (paiHangType) {
                    case XLZD:
                        StatisticsUtil.onEvent(getActivity(), "销量最多进入车系");
                        break;
                    case JFZD:
                        StatisticsUtil.onEvent(getActivity(), "降幅最大进入车系");
                        break;
                    case GZZD:
                        StatisticsUtil.onEvent(getActivity(), "关注最多进入车系");
                        break;
                }

                SerialMainActivity.launch(getActivity(), serialSimpleEntity.getSerialId());
            }
        });
        listView.setOnLoadMoreListener(new ListViewListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Writes the next page number into the shared map before the request. Right after
                // a first-page load, currPage is 1, so "page" becomes "2".
                getMasterFragment().getUrlParamMap().put("page", "" + (listView.getCurrPage() + 1));
                loadDataMore();
            }
        });

        // Only a new selection acts; reselecting the current tab does nothing.
        vTabTextIndicator.setOnTabSelectedListener(new McBjIndicator.OnTabSelectedListener() {
            @Override
            public void onTabSelected(McBjIndicator.McTabView tab) {
                selectTab(tab.getMcTab().getPosition());
            }

            @Override
            public void onTabUnselected(McBjIndicator.McTabView tab) {

            }

            @Override
            public void onTabReselected(McBjIndicator.McTabView tab) {

            }
        });

        List<McBjIndicator.McTab> iconTabs = getTabList(carLevels);
        vTabTextIndicator.setTabs(iconTabs);

    }

    /**
     * Every tab gets the same colour, and each tab's index is its position in levels, which
     * selectTab relies on to look up the level value.
     */
    public List<McBjIndicator.McTab> getTabList(List<CarLevel> levels) {
        List<McBjIndicator.McTab> arrayList = new ArrayList<>();
        int color = Color.parseColor("#FF4649");
        for (int i = 0; i < levels.size(); i++) {
            McBjIndicator.McTab tab = new McBjIndicator.McTab(color, i, levels.get(i).getName());
            arrayList.add(tab);
        }
        return arrayList;
    }

    /**
     * 级别切换
     */
    final void selectTab(int levelIndex) {
        // Dropping "page" makes the next request start from the first page of the new level.
        getMasterFragment().getUrlParamMap().remove("page");
        // Index 0 is the "全部" entry, so the key is removed instead of sending its empty value.
        if (levelIndex == 0) {
            getMasterFragment().getUrlParamMap().remove("level");
        } else {
            getMasterFragment().getUrlParamMap().put("level", carLevels.get(levelIndex).getValue());
        }
        // Only updates the shared map and the parent's level position; no load is started here.
        getMasterFragment().setLevelPosition(levelIndex);
    }

    /**
     * 绑定数据
     */
    public void bindData(int leavePos) {
        // Moves the tab indicator to the given level before the map is checked, so the indicator
        // updates even if the method returns early.
        if (vTabTextIndicator != null) {
            vTabTextIndicator.setSelectPosition(leavePos);
        }

        if (getMasterFragment() == null || getMasterFragment().getUrlParamMap() == null) {
            return;
        }
        // Rebuilds the price label from the map, where "0" bounds were removed by priceChanged.
        // Values are divided by 10000 with integer division, so min "50000" and max "100000" give
        // "5-10万", and max "80000" alone gives "8万以下".
        if (TextUtils.isEmpty(getMasterFragment().getUrlParamMap().get("minPrice"))
                && TextUtils.isEmpty(getMasterFragment().getUrlParamMap().get("maxPrice"))) {
            tvConPrice.setText("不限");
        } else {
            String min = getMasterFragment().getUrlParamMap().get("minPrice");
            String max = getMasterFragment().getUrlParamMap().get("maxPrice");
            if (min == null && max != null) {
                int value = Integer.parseInt(max) / 10000;
                tvConPrice.setText(value + "万以下");
            } else if (min != null && max == null) {
                int value = Integer.parseInt(min) / 10000;
                tvConPrice.setText(value + "万以上");
            } else {
                int min_value = Integer.parseInt(min) / 10000;
                int max_value = Integer.parseInt(max) / 10000;
                tvConPrice.setText(min_value + "-" + max_value + "万");
            }
        }

        // Shows the loading panel, then fetches the first page with the current map.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData();
    }

    /**
     * 改变价格
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the entry whose min and max both equal the parent's selection, so the dialog
            // opens with the current range highlighted.
            for (SelectItem priceConditionItem : priceConditions) {
                if (priceConditionItem.getMinValue().equals(getMasterFragment().getSelectedMinPrice())
                        && priceConditionItem.getMaxValue().equals(getMasterFragment().getSelectedMaxPrice())) {
                    priceConditionItem.setSelected(true);
                } else {
                    priceConditionItem.setSelected(false);
                }
            }


            RightSelectDialog.Builder builder = new RightSelectDialog.Builder(getActivity());
            builder.setTitle("选择价格")
                    .setData(priceConditions)
                    .setOnItemSelectedListener(new RightSelectDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index, SelectItem item) {
                            // Applies the new range locally first, so currPrice is built from it.
                            // For example, min "5" and max "10" give "5-10", which is compared
                            // with the stored string.
                            priceChanged(item.getMinValue(), item.getMaxValue(), item.getName());
                            String currPrice = getMasterFragment().getSelectedMinPrice() + "-"
                                    + getMasterFragment().getSelectedMaxPrice();
                            String pricePref = PreferencePriceUtil.getUserInfoPrefs().bjNumberRangePrice().get();
                            // Preferences are written and the group event is posted only when no
                            // range is stored yet or the stored one differs from the new one. On
                            // the first ever selection, with empty preferences, they are written
                            // and the event is posted as well.
                            if (StringUtils.isEmpty(pricePref) || !pricePref.equals(currPrice)) {
                                // The range and its display text are stored in two separate edits,
                                // each applied on its own.
                                PreferencePriceUtil.getUserInfoPrefs()
                                        .edit()
                                        .bjNumberRangePrice()
                                        .put(currPrice)
                                        .apply();
                                PreferencePriceUtil.getUserInfoPrefs()
                                        .edit()
                                        .bjNumberRangePriceText()
                                        .put(item.getName())
                                        .apply();

                                // No load is started in this handler; the reload happens when the
                                // group event reaches the handlers above. If the stored range
                                // already matches, nothing is posted, although priceChanged has
                                // already updated the map and the label.
                                FilterByPriceChangeGroupPhbEvent event = new FilterByPriceChangeGroupPhbEvent();
                                event.minPrice = getMasterFragment().getSelectedMinPrice();
                                event.maxPrice = getMasterFragment().getSelectedMaxPrice();
                                event.priceText = item.getName();
                                BusProvider.instance.post(event);
                            }
                        }
                    });

            builder.create().show();
        }
    };

    /**
     * 加载数据
     */
    void loadData() {
        // Hides the empty-result panel before the request, so a stale one does not stay visible
        // during loading.
        llNoDataAndChangePrice.setVisibility(View.GONE);
        ApiExecutor.execute(new McbdBaseApiContext<PaiHangBangContentFragment, PageModel<SerialSimpleEntity>>(this) {

            @Override
            public PageModel<SerialSimpleEntity> request() throws Exception {
                McbdBaseApi baseApi = null;

                // Each API gets the parent's map, so the current level, price bounds and page all
                // go into the request.
                switch (paiHangType){
                    case XLZD:
                       CarRankingSerialSalesVolumeRankingApi saleVolume= new CarRankingSerialSalesVolumeRankingApi();
                        saleVolume.setUrlParamMap(getMasterFragment().getUrlParamMap());
                        baseApi = saleVolume;
                        break;
                    case JFZD:
                        CarRankingSerialDeclineApi declineApi = new CarRankingSerialDeclineApi();
                        declineApi.setUrlParamMap(getMasterFragment().getUrlParamMap());
                        baseApi = declineApi;
                        break;
                    case GZZD:
                        CarRankingSerialAttentionRankingApi attentionRankingApi = new CarRankingSerialAttentionRankingApi();
                        attentionRankingApi.setUrlParamMap(getMasterFragment().getUrlParamMap());
                        baseApi = attentionRankingApi;
                        break;
                }

                // If the type matches none of the three cases, an empty PageModel is returned
                // without a request.
                return baseApi == null ? new PageModel<SerialSimpleEntity>() : (PageModel<SerialSimpleEntity>) baseApi.request();
            }

            @Override
            public void onApiSuccess(PageModel<SerialSimpleEntity> result) {
                // A null or empty data list is handled in loadDataUi, not here.
                loadDataUi(result.getPaging(), result.getData());
            }

            @Override
            public void onNetError(String message) {
                // Runs the base context's handling first, then shows the error panel with a retry
                // action.
                super.onNetError(message);
                netErrorUi(message);
            }

            @Override
            public void onFailLoaded(int code, String msg) {
                super.onFailLoaded(code, msg);
                netErrorUi(msg);
            }
        });
    }

    /**
     * 数据加载完成更新UI
     */
    void loadDataUi(Paging paging, List<SerialSimpleEntity> data) {
        // The callback can arrive after the activity has gone, so the UI is left alone in that
        // case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // An empty first page shows the panel that offers a price change, not llMsgNoData, and
        // hides the list.
        if (data == null || data.size() == 0) {
            listView.setVisibility(View.GONE);
            llNoDataAndChangePrice.setVisibility(View.VISIBLE);
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            return;
        }

        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
        listView.setVisibility(View.VISIBLE);
        llNoDataAndChangePrice.setVisibility(View.GONE);

        // A new adapter per first-page load replaces everything shown before, for example after a
        // level or price change.
        adapter = new PaiHangBangAdapter(getActivity(), paiHangType);
        adapter.setData(data);

        // The list's total is only updated for a positive total; otherwise the previous value
        // stays.
        if (paging != null && paging.getTotal() > 0) {
            listView.setTotal(paging.getTotal());
        }
        listView.setAdapter(adapter);
        // Resets the page counter so the next load-more asks for page 2.
        listView.setCurrPage(1);
    }

    /**
     * 数据加载失败更新UI
     */
    void netErrorUi(String msg) {
        // Hides both the list and the empty-result panel so that only the error panel remains.
        listView.setVisibility(View.GONE);
        llNoDataAndChangePrice.setVisibility(View.GONE);

        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry action repeats a full first-page load with the current map.
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadData();
            }
        });
    }


    /**
     * 加载更多数据
     */
    void loadDataMore() {
        // Same API choice as loadData, but the map already holds the "page" value set by the
        // load-more listener.
        ApiExecutor.execute(new McbdBaseApiContext<PaiHangBangContentFragment, PageModel<SerialSimpleEntity>>(this) {

            @Override
            public PageModel<SerialSimpleEntity> request() throws Exception {
                McbdBaseApi baseApi = null;
                switch (paiHangType){
                    case XLZD:
                        CarRankingSerialSalesVolumeRankingApi saleVolume= new CarRankingSerialSalesVolumeRankingApi();
                        saleVolume.setUrlParamMap(getMasterFragment().getUrlParamMap());
                        baseApi = saleVolume;
                        break;
                    case JFZD:
                        CarRankingSerialDeclineApi declineApi = new CarRankingSerialDeclineApi();
                        declineApi.setUrlParamMap(getMasterFragment().getUrlParamMap());
                        baseApi = declineApi;
                        break;
                    case GZZD:
                        CarRankingSerialAttentionRankingApi attentionRankingApi = new CarRankingSerialAttentionRankingApi();
                        attentionRankingApi.setUrlParamMap(getMasterFragment().getUrlParamMap());
                        baseApi = attentionRankingApi;
                        break;
                }

                return baseApi == null ? new PageModel<SerialSimpleEntity>() : (PageModel<SerialSimpleEntity>) baseApi.request();
            }

            @Override
            public void onApiSuccess(PageModel<SerialSimpleEntity> result) {
                loadDataMoreUi(result.getPaging(), result.getData());
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                netErrorMoreUi(message);
            }

            @Override
            public void onFailLoaded(int code, String msg) {
                super.onFailLoaded(code, msg);
                netErrorMoreUi(msg);
            }
        });
    }

    /**
     * 加载更多数据完成更新UI
     */
    void loadDataMoreUi(Paging paging, List<SerialSimpleEntity> data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Appends to the adapter made by the last first-page load; the paging data of later pages
        // is not used.
        adapter.appendData(data);
        adapter.notifyDataSetChanged();
        listView.onLoadMoreComplete();
    }

    /**
     * 加载更多数据失败更新UI
     */
    void netErrorMoreUi(String msg) {
        // Only tells the list that the load did not succeed; the error panels and the rows already
        // shown stay as they are.
        listView.onLoadMoreComplete(false);
    }

    /**
     * A "0" bound counts as open on that side, so its key is removed rather than sent. For
     * example, ("0", "10", text) sends only maxPrice=10, while ("0", "0", text) sends neither and
     * shows "不限" whatever the text. It also stores the pair on the parent and drops "page", but
     * does not load.
     */
    final void priceChanged(String minPrice, String maxPrice, String priceText) {
        if (!"0".equals(minPrice)) {
            getMasterFragment().getUrlParamMap().put("minPrice", minPrice);
        } else {
            getMasterFragment().getUrlParamMap().remove("minPrice");
        }
        if (!"0".equals(maxPrice)) {
            getMasterFragment().getUrlParamMap().put("maxPrice", maxPrice);
        } else {
            getMasterFragment().getUrlParamMap().remove("maxPrice");
        }
        if ("0".equals(minPrice) && "0".equals(maxPrice)) {
            tvConPrice.setText("不限");
        } else {
            tvConPrice.setText(priceText);
        }

        getMasterFragment().setSelectedPrice(minPrice, maxPrice);
        getMasterFragment().getUrlParamMap().remove("page");
    }

    /**
     * Returns null when this fragment is not nested; bindData checks for that, the other callers
     * do not.
     */
    public PaiHangBangFragment getMasterFragment() {
        return (PaiHangBangFragment) getParentFragment();
    }

    @Override
    public String getStatName() {
        return "排行榜内容";
    }

    /**
     * Assigned in initViews; priceChanged and bindData write the range label here.
     */
    private TextView tvConPrice;

    /**
     * Assigned in initViews; its tab positions line up with carLevels.
     */
    private McBjIndicator vTabTextIndicator;
}
