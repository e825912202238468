/*
 * Shows the two SUV list tabs, "按功能" at position 0 and "按尺寸" at position 1, in a ViewPager linked
 * to a TabLayout. Each page is a SuvContentFragment created with its position as the type, so
 * position 0 lists by function and position 1 by size. Page selections are reported as
 * user-behaviour events, and initData marks FirstEntrance.SUV in the shared Constant.
 */
package cn.callalin.bitauto.suv;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

public class SuvFragment extends BitautoBaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static SuvFragment newInstance() {
        return new SuvFragment();
    }

    /**
     * Nothing loads here; each SuvContentFragment loads its own list.
     */
    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        tabLayout = findCastedViewById(R.id.tab_layout);
        viewPager = findCastedViewById(R.id.view_pager);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Event names follow the same position mapping as the adapter's page titles.
                if (position == 0) {
                    StatisticsUserBehaviorUtils.onEvent(SuvFragment.this, "点击按功能");
                } else if (position == 1) {
                    StatisticsUserBehaviorUtils.onEvent(SuvFragment.this, "点击按尺寸");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        Constant.getInstance().setFirstEntrance(FirstEntrance.SUV);
        // Built on the child fragment manager, so the pages are managed by this fragment rather
        // than the activity.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SuvContentFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 1 gets the function title; getCount limits positions to
                // 0 and 1.
                return position == 1 ? "按尺寸" : "按功能";
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // Called after setAdapter so the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__suv_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    /**
     * No load view of its own; each page shows loading on its own LoadView.
     */
    @Override
    public LoadView getLoadView() {
        return null;
    }

    @Override
    public String getStatName() {
        return "SUV页";
    }
}
