/*
 * Shows the ranking screen: a row of list-type tabs and a pager with one page per price range,
 * plus a price TabLayout. onInitData fetches the price ranges through TabPriceDataService, and the
 * callback hands them to RankListPresenter together with the child FragmentManager, the price
 * TabLayout and a start page taken from the saved price preference. The presenter is built from
 * the viewPager field, so the views must already be looked up when it is created. Bus and app
 * events steer the pager later: jump and price-filter events move it to a price page, and anchor
 * events lock its swiping.
 */
package com.solvino.qichebaojia.lib.rank;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.FragmentRefCallBack;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.rank.dataservice.TabPriceDataService;
import com.solvino.qichebaojia.lib.rank.event.MainTabJumpToRankEvent;
import com.solvino.qichebaojia.lib.rank.event.RankTypeEvent;
import com.solvino.qichebaojia.lib.rank.event.RankViewPagerAchorEvent;
import com.solvino.qichebaojia.lib.rank.presenter.RankListPresenter;
import com.solvino.qichebaojia.lib.rank.view.RankTabView;
import com.solvino.qichebaojia.lib.rank.view.RankViewPager;
import com.solvino.qichebaojia.lib.utils.McbdReflectionUtil;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

/**
 * Registers itself on the bus in initViews and unregisters in onDestroy, so the two calls stay
 * paired.
 */
public class RankListFragment extends McbdBaseFragment {
    private RankViewPager viewPager;
    private RankTabView rankTabView;
    private TabLayout tabPrice;
    private TabPriceDataService tabPriceDataService;
    private TextView tvTitle; // 标题
    /**
     * Stays false unless the "showTitle" argument says otherwise; initViews only ever makes the
     * title visible, so it only has an effect if initExtras has already run.
     */
    private boolean showTitle = false;
    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_rank;
    }

    @Override
    public void initViews() {
        // Registration is what lets onEventMainThread receive FilterByPriceChangeEvent.
        BusProvider.instance.register(this);
        tabPrice = findCastedViewById(R.id.tabPrice);
        viewPager = findCastedViewById(R.id.viewPager);
        rankTabView = findCastedViewById(R.id.llTab);
        tvTitle = findCastedViewById(R.id.tvTitle);
        if (showTitle) {
            // 显示标题
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        // getBoolean yields false when the key is absent, which keeps the title hidden.
        showTitle = bundle.getBoolean("showTitle");
    }

    /**
     * Used by the type-tab clicks and by TabPriceCallback, which reaches it through get().
     */
    RankListPresenter rankListPresenter;

    @Override
    public void initPresenters() {
        rankListPresenter = new RankListPresenter(viewPager);
    }

    @Override
    public void initListeners() {
        rankListPresenter = new RankListPresenter(viewPager);
        // 设置tab点击监听器,
        rankTabView.setOnTabClickListener(new RankTabView.onTabClickListener() {
            @Override
            public void onTabClick(int position, View view) {
                // Switches the presenter's adapter type and broadcasts the position as a
                // RankTypeEvent. Only positions 0, 1 and 2 are also sent to statistics.
                rankListPresenter.setAdapterType(position);
                EventUtils.send(RankListFragment.this.getContext(), new RankTypeEvent(position));
                // 统计
                if (position == 0) {
                    StatisticsUtil.onEvent(getActivity(), "点击排行-销量榜");
                } else if (position == 1) {
                    StatisticsUtil.onEvent(getActivity(), "点击排行-关注榜");
                } else if (position == 2) {
                    StatisticsUtil.onEvent(getActivity(), "点击排行-降价榜");
                }
            }
        });

        tabPrice.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {

            }
        });
    }

    @Override
    public void onInitData() {
        // A new data service is created on each onInitData call.
        tabPriceDataService = new TabPriceDataService();
        tabPriceDataService.getTabPriceData(new TabPriceCallback(this));
    }


    /**
     * Static, so it holds no implicit reference to the fragment; it reaches the fragment only
     * through get().
     */
    private static class TabPriceCallback extends FragmentRefCallBack<RankListFragment, List<PriceRange>> {
        public TabPriceCallback(RankListFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(List<PriceRange> priceRanges) throws WeakRefLostException {
            super.onSuccess(priceRanges);
            // Nothing is bound when the list is empty or get() returns no fragment.
            if (!CollectionUtils.isEmpty(priceRanges) && get() != null) {
                // The saved price-range key picks the first page shown, through getRankPageIndex.
                String bjPriceRange = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();
                get().rankListPresenter.bind(priceRanges,get().getChildFragmentManager(),get().tabPrice,get().getRankPageIndex(bjPriceRange));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.instance.unregister(this);
    }

    /**
     * Looks the key up in PRICE_RANGES and returns that range's rankPageIndex. An unknown key
     * falls back to 0, the first page.
     */
    private int getRankPageIndex(String bjPriceRange) {
        PriceRange priceRange = PublicConstant.PRICE_RANGES.get(bjPriceRange);
        return priceRange != null ? priceRange.rankPageIndex : 0;
    }

        @Override
        public void onPrepareEvents(List<Class<? extends Event>> events) {
            super.onPrepareEvents(events);
            // Only event types added here are passed to handleEvent.
            events.add(RankViewPagerAchorEvent.class);
            events.add(MainTabJumpToRankEvent.class);
        }

        @Override
        public <E extends Event> void handleEvent(E event) {
            super.handleEvent(event);
             if (event instanceof RankViewPagerAchorEvent) {
                boolean shouldAchor = ((RankViewPagerAchorEvent) event).isShouldAchor();
                // 锚定则关闭viewPager的滑动
                viewPager.setPagingEnabled(!shouldAchor);
                return;
            }
            if (event instanceof MainTabJumpToRankEvent) {
                PriceRange priceRange = ((MainTabJumpToRankEvent) event).getPriceRange();
                // A null price range is ignored. Otherwise the first type tab is selected before
                // the pager moves to the page for that range.
                if(priceRange!=null){
                    rankTabView.selectTab(0);
                    int index = getRankPageIndex(priceRange.getPriceRangeKey());
                    viewPager.setCurrentItem(index);
                }
            }
        }

        // 监听价格改变事件
        public void onEventMainThread(FilterByPriceChangeEvent event) {
            if (event != null) {
                // Builds the key as "min-max", so minPrice 10 and maxPrice 15 give "10-15". A key
                // missing from PRICE_RANGES lands on page 0. The pager and the price tab are then
                // moved to the same index so the two stay in step.
                int index = getRankPageIndex(event.minPrice + "-" + event.maxPrice);
                viewPager.setCurrentItem(index);
                McbdReflectionUtil.selectTagByIndex(tabPrice,index);
            }
        }
}
