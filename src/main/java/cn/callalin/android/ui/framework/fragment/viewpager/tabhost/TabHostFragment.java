package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments in a ViewPager (id ui_framework__view_pager) with an optional tab strip (id ui_framework__tab_strip). */
public abstract class TabHostFragment extends BaseFragment2 {
    protected ViewPager tabPager;
    protected PagerSlidingTabStrip tabStrip;
    protected TabPagerAdapter pagerAdapter;

    protected abstract List<? extends FragmentDelegate> getFragmentDelegates();

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_tab_host;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        tabPager = (ViewPager) contentView.findViewById(R.id.ui_framework__view_pager);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.ui_framework__tab_strip);
        List<FragmentDelegate> delegates = new ArrayList<>(getFragmentDelegates());
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), delegates);
        tabPager.setAdapter(pagerAdapter);
        tabPager.setOffscreenPageLimit(delegates.size()); // pages keep their views while the host shows them
        tabPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabHostFragment.this.onPageSelected(position);
            }
        });
        if (tabStrip != null) {
            List<PagerSlidingTabStrip.Tab> tabs = new ArrayList<>();
            for (FragmentDelegate d : delegates) {
                if (d.getTab() != null) {
                    tabs.add(d.getTab());
                }
            }
            if (tabs.size() == delegates.size() && !tabs.isEmpty()) {
                tabStrip.setOnSelectChangeListener(new PagerSlidingTabStrip.OnSelectChangeListener() {
                    @Override
                    public void onSelectChange(int position, View view, boolean isSelect) {
                        TabHostFragment.this.onSelectChange(position, view, isSelect);
                    }
                });
                tabStrip.setTabs(tabs);
                tabStrip.setViewPager(tabPager);
            } else {
                tabStrip.setVisibility(View.GONE);
            }
        }
    }

    protected void onPageSelected(int position) {
    }

    protected void onSelectChange(int position, View view, boolean isSelect) {
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (tabPager != null) {
            tabPager.addOnPageChangeListener(listener);
        }
    }

    public int getCurrentItem() {
        return tabPager == null ? 0 : tabPager.getCurrentItem();
    }

    /** The page on screen, or null before the pager is set up. */
    public Fragment getCurrentFragment() {
        return pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
    }

    /** Shows page index; extra (if any) is added to that page's arguments. */
    public void selectTab(int index, Bundle extra) {
        if (tabPager == null || pagerAdapter == null || index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }
        if (extra != null) {
            Fragment f = pagerAdapter.getFragment(index);
            Bundle target = f != null ? f.getArguments() : pagerAdapter.delegates.get(index).getArgs();
            if (target != null) {
                target.putAll(extra);
            }
        }
        tabPager.setCurrentItem(index);
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {
        final List<FragmentDelegate> delegates;
        private final SparseArray<Fragment> fragments = new SparseArray<>();
        private Fragment current;

        TabPagerAdapter(FragmentManager fm, List<FragmentDelegate> delegates) {
            super(fm);
            this.delegates = delegates;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentDelegate d = delegates.get(position);
            try {
                Fragment f = d.getFragmentClass().newInstance();
                f.setArguments(d.getArgs() == null ? new Bundle() : new Bundle(d.getArgs()));
                return f;
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + d.getFragmentClass(), e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            current = (Fragment) object;
        }

        @Override
        public int getCount() {
            return delegates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PagerSlidingTabStrip.Tab tab = delegates.get(position).getTab();
            return tab == null ? null : tab.getTitle();
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        public Fragment getCurrentFragment() {
            return current;
        }
    }
}
