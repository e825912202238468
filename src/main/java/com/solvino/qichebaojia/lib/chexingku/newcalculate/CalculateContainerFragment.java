/*
 * Shows two pages in a ViewPager, a full-payment calculator and a loan calculator, with a
 * TabLayout to switch between them. Both pages are built from the same bundle this fragment
 * receives. initExtras reads the calculation type from that bundle, and initViews opens the page
 * whose index equals that type's ordinal.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.chexingku.calculate.CalcType;

public class CalculateContainerFragment extends McbdBaseFragment {
    private TabLayout tabLayout;
    ViewPager viewPager;
    Bundle extras;
    /**
     * Default used when no bundle arrives; its ordinal picks the starting page.
     */
    private CalcType calcType = CalcType.QUAN_KUAN;

    public static CalculateContainerFragment newInstance(Bundle extras) {
        CalculateContainerFragment calculateContainerFragment = new CalculateContainerFragment();
        calculateContainerFragment.setArguments(extras);
        return calculateContainerFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_calculate_container;
    }

    @Override
    public void initViews() {
        tabLayout = findCastedViewById(R.id.tab_layout);
        viewPager = findCastedViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only when a page is first needed and then keeps that
        // fragment, so each page receives the extras bundle once.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the full-payment page and any other position builds the loan
                // page; with a count of 2 that other position is 1.
                return position == 0 ? CalculateQuanKuanFragment.newInstance(extras) :
                        CalculateDaiKuanFragment.newInstance(extras);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "全款购车" : "贷款购车";
            }
        });

        tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
        // Tab clicks switch pages directly; passing false turns off the smooth-scroll animation.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Maps the type to a page index; for example, a type with ordinal 1 opens the second tab.
        viewPager.setCurrentItem(calcType.ordinal());
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initExtras(Bundle extras) {
        super.initExtras(extras);
        if (extras != null) {
            this.extras = extras;
            // The value from the bundle replaces the default, so the caller's choice sets the
            // starting page.
            calcType = (CalcType) this.extras.getSerializable("calcType");
        }
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void onInitData() {

    }
}
