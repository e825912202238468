/*
 * Shows three tabbed pages (compare, favorites and browsing history) in a ViewPager tied to a
 * TabLayout, opening on the page index passed as the "garageType" intent extra. onCreate binds the
 * views, reads the extra and then builds the tabs. Building the tabs also posts a start-refresh
 * RefreshEvent for the opening page on the bus, 100 ms later, when a user is logged in. Each page
 * change stores the new index in garageType and rebuilds the options menu. The menu's first item
 * is shown only on the first page, and choosing it there opens the compare page's selection
 * dialog.
 */
package com.solvino.qichebaojia.lib.other.mycar;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;
import com.solvino.qichebaojia.lib.duibi.DuiBiFragment;
import com.solvino.qichebaojia.lib.other.favorite.FavoriteFragment;
import com.solvino.qichebaojia.lib.other.zuji.ZuJiFragment;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车库
 * 由 我的车型对比 我的车型收藏 我的浏览记录 三部分组成
 */
public class MyGarageActivity extends BaseCustomActionBarFragmentActivity {

    private TabLayout garageIndicator;
    private ViewPager garagePager;

    private ItemPagerAdapter adapterPager;

    /**
     * Index of the selected page. It starts from the compare id, is overwritten by the intent
     * extra, and is then overwritten again by every page selection.
     */
    int garageType = GarageType.DUI_BI.getId();


    private void assignViews() {
        garageIndicator = (TabLayout) findViewById(R.id.garage_indicator);
        garagePager = (ViewPager) findViewById(R.id.garage_pager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__mycar_layout_my_garage);
        assignViews();
        afterViews();
    }

    void afterViews() {
        // With no extras the default stays. With extras but no "garageType" key, getInt falls back
        // to the current value.
        if(getIntent().getExtras() != null) {
            garageType = getIntent().getExtras().getInt("garageType", garageType);
        }

        initTabs();
    }



    private void initTabs() {
        adapterPager = new ItemPagerAdapter(getSupportFragmentManager());
        List<TabFragment> listFragments = new ArrayList<>();
        DuiBiFragment duiBi = new DuiBiFragment();
        duiBi.setTitle("车型对比");
        listFragments.add(duiBi);
        FavoriteFragment favorite = new FavoriteFragment();
        favorite.setTitle("我的收藏");
        listFragments.add(favorite);
        ZuJiFragment zuji = new ZuJiFragment();
        zuji.setTitle("浏览记录");
        listFragments.add(zuji);
        adapterPager.setFragments(listFragments);
        // Keeps all three pages alive off screen, so switching tabs does not tear down and
        // recreate the fragments.
        garagePager.setOffscreenPageLimit(listFragments.size());
        garagePager.setPageMargin(0);
        garagePager.setAdapter(adapterPager);
        garageIndicator.setupWithViewPager(garagePager);
        // garageType is used directly as a page index, so it must lie in 0..2, in the order the
        // fragments were added above.
        garagePager.setCurrentItem(garageType);
        garagePager.addOnPageChangeListener(onPageChangeListener);

        // Only logged-in users trigger a refresh. The event defaults to compare/start, so a
        // garageType that matches none of the branches still asks the compare page to refresh.
        if(UserUtils.isUserLogin()) {
            final RefreshEvent event = new RefreshEvent();
            event.startOrFinish = RefreshEvent.START_REFRESH;
            if(garageType == GarageType.DUI_BI.getId()) {
                event.refreshWhichPage = RefreshEvent.REFRESH_COMPARE;
            } else if(garageType == GarageType.SHOU_CANG.getId()) {
                event.refreshWhichPage = RefreshEvent.REFRESH_FAVORITE;
            } else if(garageType == GarageType.JI_LU.getId()) {
                event.refreshWhichPage = RefreshEvent.REFRESH_HISTORY;
            }
            // The event is handed to CallalinConfig.postDelayed and reaches the bus 100 ms later,
            // after onCreate has returned, rather than being posted inside initTabs.
            cn.callalin.android.core.config.CallalinConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BusProvider.instance.post(event);
                }
            }, 100);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        int pos = 0;

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The page position doubles as garageType so that onOptionsItemSelected1 can switch on
            // it. Invalidating the menu makes onPrepareOptionsMenu run again.
            garageType = position;
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bj__menu_duibi, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu item 0 from bj__menu_duibi is visible only while the first (compare) page is
        // showing.
        if(garagePager.getCurrentItem() == 0) {
            menu.getItem(0).setVisible(true);
        } else {
            menu.getItem(0).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 标题栏右侧按钮点击事件
     */
    @Override
    public boolean onOptionsItemSelected1(TextView topButton, MenuItem item) {

        // Only page 0 handles a menu item; every other page goes straight to the superclass.
        // adapterPager.getItem(0) is the DuiBiFragment added first in initTabs.
        switch(garageType) {
            case 0:
                if(item.getItemId() == R.id.menu_add_duibi) {
                    ((DuiBiFragment)adapterPager.getItem(0)).showRightSelectDialog();
                }
                break;
        }

        return super.onOptionsItemSelected1(topButton, item);
    }

    @Override
    public String getStatName() {
        return "我的车库中间页";
    }
}
