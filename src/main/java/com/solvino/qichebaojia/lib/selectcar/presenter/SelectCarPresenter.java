/*
 * Sets up the car-selection screen's tab pager. preBind looks up the TabLayout and ViewPager. bind
 * wraps the given fragments in a BjFragmentPagerAdapter with four fixed tab titles and links the
 * tabs to the pager. preBind must run before bind, since bind uses both views.
 */
package com.solvino.qichebaojia.lib.selectcar.presenter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.adapter.BjFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCarPresenter extends BasePresenter<View, List<CallalinFragment>> {

    private TabLayout tabLayout;

    public SelectCarPresenter(final View view) {
        super(view);
    }

    private BjFragmentPagerAdapter adapterPager;

    private ViewPager viewPager;

    @Override
    public void preBind() {
        super.preBind();
        tabLayout = (TabLayout) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.bjPager);
    }

    @Override
    public void bind(List<CallalinFragment> data) {
        if (!CollectionUtils.isEmpty(data)) {
            // The pager adapter needs the support fragment manager, so getActivity must return a
            // FragmentActivity.
            adapterPager = new BjFragmentPagerAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager());
        }
        List<String> titles = new ArrayList<>();
        titles.add("条件筛选");
        titles.add("品牌选车");
        titles.add("对号选车");
        titles.add("标签选车");

        // Fragments and titles pair up by position, so the list order decides which fragment sits
        // under which of the four titles.
        adapterPager.setFragments(data);
        adapterPager.setTitles(titles);
        viewPager.setPageMargin(0);
        // The offscreen limit equals the title count, so all four tab fragments stay created while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(adapterPager);

        tabLayout.setupWithViewPager(viewPager);
    }
}
