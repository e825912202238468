/*
 * Hosts the car-library screen: a pinned-header brand list grouped by letter, a header view, a
 * letter index bar and a floating ad. The header holds entrances, hot brands, condition-based car
 * selection and browsing history. BrandListPresenter delivers groups to updateBrandList, which
 * prepends an optional "#" group built from remotely configured top entrances and feeds both the
 * adapter and the letter bar. QuotationPresenter delivers the float ad and the home pop. Each
 * navigation click pushes an entrance page onto OrderEntrancePage1Tracker keyed by this fragment's
 * hashCode, and onResume pops it. Price-range and history-count events refresh the header through
 * its presenter.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.brand.BrandSectionListAdapter;
import com.solvino.qichebaojia.lib.app.common.brand.presenter.BrandListPresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.main.HomeUserPopDialogFragment;
import com.solvino.qichebaojia.lib.app.quotation.presenter.QuotationHeaderViewPresenter;
import com.solvino.qichebaojia.lib.app.quotation.presenter.QuotationPresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationView;
import com.solvino.qichebaojia.lib.app.quotation.widget.QuotationFloatAdLayout;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.CarLibTopEntranceConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HistoryCountChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class QuotationFragment extends BaseFragment implements IBrandListView, IQuotationView {

    /**
     * Argument key: when its boolean is true, initData asks the presenter for the home user pop.
     */
    public static String EXTRA_SHOW_RECOMMEND_POP = "show_recommend_pop";
    private PinnedHeaderListView brandListView;
    private QuotationHeaderView headerView;
    private LetterIndexBar letterIndexBar;
    private BrandSectionListAdapter adapter;
    private BrandListPresenter brandListPresenter;
    private QuotationPresenter quotationPresenter;
    /**
     * 车型库顶部入口列表
     */
    private List<CarLibTopEntranceConfigEntity> topEntranceList;

    private QuotationFloatAdLayout mFloatAdLayout;

    /**
     * Set in initData; onResumeFromBackground refetches the float ad only once this is true, that
     * is, after the first data load has wired the history listener.
     */
    private boolean dataInited = false;

    public QuotationFragment() {
        this.setTitle("车型库");
    }

    public static QuotationFragment newInstance() {
        return new QuotationFragment();
    }

    /**
     * 初始化视图
     */
    @Override
    protected View initViews(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.mcbd__quotation_fragment, container, false);
        brandListView = (PinnedHeaderListView) root.findViewById(R.id.lv_brand_list);
        headerView = new QuotationHeaderView(getContext());
        headerView.setStatProvider(this);

        // The header is added before setAdapter, as older ListView versions require, and is marked
        // non-selectable. It takes list position 0, so the scroll listener and the letter bar
        // shift positions by one.
        brandListView.addHeaderView(headerView, null, false);
        letterIndexBar = (LetterIndexBar) root.findViewById(R.id.letter_index_bar);

        mFloatAdLayout = root.findViewById(R.id.quotation_float_ad);

        adapter = new BrandSectionListAdapter(getContext());

        // Listeners are wired before the presenters exist; they only reference the adapter and
        // header, which are already created.
        initListener();

        brandListPresenter = new BrandListPresenter(this);
        quotationPresenter = new QuotationPresenter(this);

        brandListView.setAdapter(adapter);

        // Brand loading starts once the adapter is attached; the result comes back through
        // updateBrandList.
        brandListPresenter.getBrandList();
        return root;
    }

    private void initListener() {
        brandListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onHeaderFooterClick(AdapterView<?> parent,
                                            View view,
                                            int section,
                                            long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int section,
                                    int position,
                                    int adjustedPosition,
                                    long id) {
                // Any failure in resolving or opening the row is logged and the click is then
                // ignored.
                try {
                    // Section and position index the adapter's groups rather than the flat list,
                    // so the header offset does not apply here.
                    BrandEntity brandEntity = adapter.getItem(section, position);
                    // Negative ids mark rows built from top entrances by getTopEntranceConfig.
                    // Those rows all sit in the first group, so position indexes topEntranceList
                    // directly; for example, the row with id -3 is at position 1 and opens
                    // topEntranceList.get(1).
                    if (brandEntity.getId() < 0 && CollectionUtils.isNotEmpty(topEntranceList)) {
                        UserBehaviorStatisticsUtils.onEvent(QuotationFragment.this, "点击品牌列表顶部入口");
                        UrlOpener.open(topEntranceList.get(position).getValue());
                    } else {
                        UserBehaviorStatisticsUtils.onEventClickBrand(QuotationFragment.this, "品牌列表", brandEntity.getId());
                        SerialListActivity.launch(getActivity(), brandEntity, 0, null);

                        // The entry pushed here is popped in onResume when the user comes back.
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(QuotationFragment.this.hashCode(), EntrancePage.First.CXKY_PPLB);
                    }
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent,
                                       View view,
                                       int section,
                                       int position,
                                       long id) {
            }
        });

        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A zero-distance smooth scroll stops any fling in progress, so the fling cannot
                // move the list after setSelection.
                brandListView.smoothScrollBy(0, 0);
                // "#" stands for the header and the top-entrance group, so it jumps straight to
                // list position 0.
                if ("#".equalsIgnoreCase(s)) {
                    brandListView.setSelection(0);
                } else {
                    int section = adapter.getSectionForLetter(s.charAt(0));
                    // Adding 1 skips the header view; for example, a section starting at adapter
                    // index 5 is at list position 6. When no section matches the letter, section
                    // is -1 and the selection is left alone.
                    int position = adapter.getSectionIndex(section) + 1;
                    if (section != -1) {
                        brandListView.setSelection(position);
                    }
                }
            }
        });

        brandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // Position 0 is the header view, so "#" stays highlighted while the header is the
                // first visible row.
                if (firstVisibleItem == 0) {
                    letterIndexBar.chooseLetter("#");
                } else if (firstVisibleItem > 0) {
                    // Subtracting 1 turns the list position back into an adapter position before
                    // the section letter is looked up; a negative section leaves the bar
                    // unchanged.
                    int section = adapter.getSectionForPosition(firstVisibleItem - 1);
                    if (section >= 0) {
                        String selectedIndex = adapter.getLetterForSection(section);
                        letterIndexBar.chooseLetter(selectedIndex);
                    }
                }
            }
        });

        headerView.getHevEntrance().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceInfo>() {
            @Override
            public void onItemClick(View itemView,
                                    List<EntranceInfo> list,
                                    EntranceInfo entranceInfo,
                                    int pos) {
                // Clicks do nothing when no current activity is tracked or the entrance is null.
                if (CallalinConfig.getCurrentActivity() != null) {
                    if (entranceInfo == null) {
                        return;
                    }

                    String title = entranceInfo.getTitle();

                    // Only entrances carrying a page-1 point start a tracker entry; onResume pops
                    // it later.
                    if (StringUtils.isNotEmpty(entranceInfo.getEntrancePage1Point())) {
                        // 埋点，开始一个入口价值的追踪
                        EntrancePage entrancePage = EntrancePage.from(
                                EntrancePage.EntrancePageType.FIRST,
                                QuotationFragment.this,
                                null,
                                null,
                                entranceInfo.getEntrancePage1Point(),
                                title);

                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(QuotationFragment.this.hashCode(), entrancePage);
                    }

                    UserBehaviorStatisticsUtils.onEvent(QuotationFragment.this, "点击" + entranceInfo.getTitle());

                    // Only type "0" entrances open their value as a URL; other types are counted
                    // but are not navigated from here.
                    if ("0".equals(entranceInfo.getType())) {
                        UrlOpener.open(entranceInfo.getValue());
                    }

                    // 气泡红点
                    View vRedPoint = itemView.findViewById(R.id.v_quotation_header_hev_item_red_point);
                    // The dot is hidden on screen whenever it is visible. Only entrances flagged
                    // showRed are recorded in RedPointManager, under a key built from the title,
                    // so their dot stays hidden later.
                    if (vRedPoint != null && vRedPoint.getVisibility() == View.VISIBLE) {
                        vRedPoint.setVisibility(View.INVISIBLE);
                        if (entranceInfo.isShowRed()) {
                            RedPointManager.getInstance().hide("quotation_entrance_red_" + entranceInfo.getTitle());
                        }
                    }
                }
            }
        });

        headerView.getConditionChooseCar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(QuotationFragment.this.hashCode(), EntrancePage.First.CXKY_TJXC);

                UserBehaviorStatisticsUtils.onEvent(QuotationFragment.this, "点击条件选车");
                ConditionSelectCarActivity.launch(v.getContext(), null, null, null);
            }
        });

        headerView.getHevHotBrand().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
            @Override
            public void onItemClick(View itemView,
                                    List<BrandEntity> data,
                                    BrandEntity brandEntity,
                                    int position) {

                // The hot-brand entrance is pushed before the serial list opens, matching the pop
                // in onResume.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(QuotationFragment.this.hashCode(), EntrancePage.First.CXKY_RMPP);

                UserBehaviorStatisticsUtils.onEventClickBrand(QuotationFragment.this, "热门品牌", brandEntity.getId());
                SerialListActivity.launch(getContext(), brandEntity, 0, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pops the entry pushed by whichever click left this screen; the hashCode key ties it to
        // this fragment instance.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(this.hashCode());
    }

    @Override
    protected void onResumeFromBackground() {
        if (quotationPresenter != null && dataInited) {
            quotationPresenter.getFloatAd();
        }
    }

    @Override
    protected void initData() {
        // Runs after initViews, since it uses headerView and quotationPresenter. dataInited is set
        // first so that later returns from background refetch the ad.
        dataInited = true;
        headerView.getHistoryAdapter().setOnItemClickListener(new QuotationHeaderHistoryAdapter.OnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View v,
                                    SerialEntity entity,
                                    int position) {

                try {
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(QuotationFragment.this.hashCode(), EntrancePage.First.CXKY_LLJL);

                    UserBehaviorStatisticsUtils.onEventClickSeries(QuotationFragment.this, "浏览记录", entity.getId());
                    SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), entity, 0);
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
            }
        });

        quotationPresenter.getFloatAd();

        // Missing arguments count as false, so no pop is requested.
        boolean showRecommendPop = getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_RECOMMEND_POP);
        if (showRecommendPop) {
            quotationPresenter.getHomeUserPopModel();
        }
    }

    @Override
    public String getStatName() {
        return "首页-车型库";
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        super.onPrepareEvents(events);
        // Registers the two event types that handleEvent reacts to, on top of those the base class
        // adds.
        events.add(PriceRangeChangeEvent.class);
        events.add(HistoryCountChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof PriceRangeChangeEvent) {
            PriceRangeChangeEvent priceRangeChangeEvent = (PriceRangeChangeEvent) event;

            QuotationHeaderViewPresenter quotationHeaderViewPresenter = headerView.getPresenter();
            PriceRange priceRangeParam = priceRangeChangeEvent.priceRange;
            // Events arriving without a header presenter or a price range are dropped.
            if (quotationHeaderViewPresenter != null && priceRangeParam != null) {
                String rangeKey = priceRangeParam.toKey();
                quotationHeaderViewPresenter.getTagsByPriceKey(rangeKey);
                // 置换热门品牌
                quotationHeaderViewPresenter.getHotBrandList(priceRangeParam.getMin() * 10000L, priceRangeParam.getMax() * 10000L);
                quotationHeaderViewPresenter.getHotSerialListByPriceKey(rangeKey);
            }
        } else if (event instanceof HistoryCountChangeEvent) {
            if (headerView != null) {
                // Reloads browsing history so the header's history row follows the changed count.
                headerView.getPresenter().getBrowsingHistory();
            }
        }
    }

    @Override
    public void updateBrandList(List<BrandGroupEntity> data) {
        // A null or empty result leaves the current list and letter bar as they are.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // groupNames holds one letter per list section for the index bar: "#" for the header, a
        // second "#" for the top-entrance group when there is one, then each group's name. The
        // capacities leave room for these extras.
        List<String> groupNames = new ArrayList<>(McbdUtils.size(data) + 2);
        List<BrandGroupEntity> groups = new ArrayList<>(McbdUtils.size(data) + 1);

        groupNames.add("#");
        // Read on every update and kept in the field, so item clicks resolve top entrances against
        // the same list that built the rows.
        topEntranceList = RemoteConfigValueProvider.getInstance().getCarLibTopEntrance();
        if (CollectionUtils.isNotEmpty(topEntranceList)) {
            groupNames.add("#");
            groups.add(getTopEntranceConfig(topEntranceList));
        }

        for (int i = 0; i < data.size(); i++) {
            BrandGroupEntity brandGroupEntity = data.get(i);
            groupNames.add(brandGroupEntity.getGroupName());
        }

        if (CollectionUtils.isNotEmpty(data)) {
            groups.addAll(data);
        }

        // For example, with three top entrances and groups A and B, groups is [#, A, B] and
        // groupNames is [#, #, A, B].
        adapter.setData(groups);
        adapter.notifyDataSetChanged();

        letterIndexBar.setLetterIdxData(groupNames);
    }

    /**
     * 车型库顶部入口转为 品牌Group
     *
     * @param topConfigs 顶部入口
     * @return Group
     */
    private BrandGroupEntity getTopEntranceConfig(List<CarLibTopEntranceConfigEntity> topConfigs) {
        BrandGroupEntity config = new BrandGroupEntity();
        List<BrandEntity> items = new ArrayList<>();
        config.setGroupId("#");
        config.setGroupName("#");
        for (int i = 0; i < topConfigs.size(); i++) {
            BrandEntity brand = new BrandEntity();
            // Ids start at -2 and decrease, so each entry gets a distinct negative id that the
            // click handler recognizes: the first gets -2 and the third gets -4.
            brand.setId(-2 - i);
            brand.setName(topConfigs.get(i).getTitle());
            // The description is carried in the country field and the icon in the logo URL, so the
            // brand row layout can show them.
            brand.setCountry(topConfigs.get(i).getDescription());
            brand.setLogoUrl(topConfigs.get(i).getIconUrl());

            items.add(brand);
        }
        config.setBrandList(items);

        return config;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onGetFloatAd(AdItemHandler adItemHandler) {
        // The null check covers an ad result arriving when the layout was not found.
        if (mFloatAdLayout != null) {
            mFloatAdLayout.setAdItem(adItemHandler);
        }
    }

    @Override
    public void hasNotFloatAd() {
        if (mFloatAdLayout != null) {
            mFloatAdLayout.hasNotAd();
        }
    }

    @Override
    public void showHomeUserPop(HomeUserPopEntity entity) {
        if (entity != null) {
            // Shown through the child fragment manager so that it is tied to this fragment; a null
            // entity shows nothing.
            HomeUserPopDialogFragment.newInstance(entity)
                    .show(getChildFragmentManager(), "首页通用弹框页");
        }
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getPageId() {
        return "10020";
    }
}
