/*
 * Hosts three child pages in a ViewPager with a SmartTabLayout strip: brand index, condition
 * filter and five-step guide. It opens on the condition page and keeps an entrance-page tracker in
 * step with the tab being viewed. When the tab changes, the fragment's visibility changes, or the
 * views are first built, it pops the entry it pushed under its own hash code. It then pushes the
 * entry for the current tab, which is skipped when the fragment is hidden. The search button
 * pushes a separate search entry keyed by that entry's id hash, and onResume pops it. Tab and
 * search clicks are also logged as behaviour events.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarFragment;
import com.solvino.qichebaojia.lib.carmodels.BrandIndexFragment;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cn.callalin.bitauto.buycarguide.GuideReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版选车页面
 */
public class OldSelectCarFragment extends BaseFragment {

    private SmartTabLayout tab;
    private View ivMenuSearch;
    private ViewPager pager;
    /**
     * Child pages in tab order. Indexes 0, 1 and 2 must match the titles in getPageTitle and the
     * entries in updateTabEntrancePage1, so a reorder has to change all three places.
     */
    private List<Fragment> fragmentList;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__old_select_car_fragment, container, false);
        tab = (SmartTabLayout) root.findViewById(R.id.tab_select_car_fragment);
        ivMenuSearch = root.findViewById(R.id.iv_select_car_fragment_search);
        pager = (ViewPager) root.findViewById(R.id.pager_select_car_fragment);

        fragmentList = new ArrayList<>(3);
        fragmentList.add(new BrandIndexFragment());
        fragmentList.add(ConditionSelectCarFragment.newInstance(null));
        fragmentList.add(new GuideReportFragment());

        // A limit of 3 keeps all three child pages alive once they are created, so switching tabs
        // does not rebuild them.
        pager.setOffscreenPageLimit(3);
        // The child fragment manager nests the pages inside this fragment, so their lifecycle
        // follows it.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return McbdUtils.size(fragmentList);
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position past 1 gets the five-step title; for example, 2 gives "五步购车".
                return position == 0 ? "按品牌" : position == 1 ? "按条件" : "五步购车";
            }
        };

        pager.setAdapter(pagerAdapter);
        tab.setViewPager (pager);

        // smoothScroll false jumps straight to page 1, the condition page, without animating past
        // page 0.
        pager.setCurrentItem(1, false);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pop comes before the push so that the old tab's entry under this fragment's
                // key is removed before the new tab's entry is pushed under the same key.
                popTabEntrancePage1();
                updateTabEntrancePage1();
                if (position == 0) {
                    UserBehaviorStatisticsUtils.onEvent(OldSelectCarFragment.this, "点击按品牌TAB");
                } else if (position == 1) {
                    UserBehaviorStatisticsUtils.onEvent(OldSelectCarFragment.this, "点击按条件TAB");
                } else {
                    UserBehaviorStatisticsUtils.onEvent(OldSelectCarFragment.this, "点击五步购车TAB");
                }
            }
        });
        // Called by hand so the initial tab pushes its entrance page; setCurrentItem above ran
        // before this listener was added. The helpers are called directly, so no tab click event
        // is logged; the push uses the pager's current item.
        popTabEntrancePage1();
        updateTabEntrancePage1();

        ivMenuSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(OldSelectCarFragment.this, "点击搜索");
                // The key is the hash of the search entry's id rather than this.hashCode(), so
                // onResume can pop it without touching the tab entry.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(EntrancePage.First.XCY_SS.entrancePage.getId().hashCode(),
                        EntrancePage.First.XCY_SS);
                Logger.e("aadd", OrderEntrancePage1Tracker.getInstance().getLatest().getName());
                UrlOpener.open("http://news.nav.example/search-result");
            }
        });

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tab entry is always popped, so a hidden fragment leaves none of its own behind. It
        // is pushed again only when the fragment becomes visible.
        popTabEntrancePage1();
        if (isVisibleToUser) {
            // pager is null until initViews has run, and in that case updateTabEntrancePage1
            // pushes nothing.
            updateTabEntrancePage1();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 移除点击搜索时压入的入口页
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(EntrancePage.First.XCY_SS.entrancePage.getId().hashCode());
    }

    /**
     * Maps the pager's current item to a tracker entry: 0 is by brand, 1 is by condition and 2 is
     * five-step. Any other index pushes nothing.
     */
    private void updateTabEntrancePage1() {
        if (pager != null) {
            int item = pager.getCurrentItem();
            if (item == 0) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.XCY_APP);
            } else if (item == 1) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.XCY_ATJ);
            } else if (item == 2) {
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(this.hashCode(), EntrancePage.First.XCY_WBGC);
            }
        }
    }

    private void popTabEntrancePage1() {
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(this.hashCode());
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "选车页";
    }
}
