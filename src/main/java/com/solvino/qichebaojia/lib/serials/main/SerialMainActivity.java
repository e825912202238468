/*
 * Shows one car series as six swipeable tabs, whose order and titles come from SerialMainTab, with
 * a bottom bar driven by SerialBottomPresenter. The static launch methods pack the series id and
 * options into intent extras, and initExtras reads them back. The initViews, initListeners and
 * afterViews overrides wire up the views, navigation and bottom bar. Events posted by child
 * screens either switch the visible tab or deliver loaded series info, which rebinds the bottom
 * bar. Two positions are kept: launchTabPosition stays at the start tab, while initialTabPosition
 * follows the selected page. Opening a series also removes its id from a stored recommendation
 * list and announces that by broadcast.
 */
package com.solvino.qichebaojia.lib.serials.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageColor;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolBar;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolbarItemViewParams;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.recycle.ActivityTaskManager;
import com.solvino.qichebaojia.lib.recycle.RecyclableActivity;
import com.solvino.qichebaojia.lib.serials.FinishHelper;
import com.solvino.qichebaojia.lib.serials.MoreNewsFragment;
import com.solvino.qichebaojia.lib.serials.SerialImagesFragment;
import com.solvino.qichebaojia.lib.serials.SerialRatingsFragment;
import com.solvino.qichebaojia.lib.serials.SerialSpecsFragment;
import com.solvino.qichebaojia.lib.serials.event.MoreSerialNewsEvent;
import com.solvino.qichebaojia.lib.serials.event.SerialImagesDetailEvent;
import com.solvino.qichebaojia.lib.serials.event.SerialInfoLoadedEvent;
import com.solvino.qichebaojia.lib.serials.event.SerialRatingDetailEvent;
import com.solvino.qichebaojia.lib.serials.main.presenter.SerialBottomPresenter;
import com.solvino.qichebaojia.lib.serials.main.view.SerialBottomView;
import com.solvino.qichebaojia.lib.serials.overview.SerialOverviewFragment;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.serialoil.NewSerialOilConsumptionFragment;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车系详情页
 */
public class SerialMainActivity extends McbdBaseActivity implements RecyclableActivity {
    /**
     * Intent extra key for the series id; the other extras use literal keys that are written in
     * launch and read back in initExtras.
     */
    public static final String EXTRA_SERIAL_ID = "serialId";

    /**
     * Series this screen shows, 0 when the extras lack an id; ids in incoming events are compared
     * against it so that only events for this series act.
     */
    int serialId;
    CarImageColor selectedColor;
    /**
     * Latest info from a SerialInfoLoadedEvent, also handed to the image tab when the pager builds
     * that fragment.
     */
    SerialBasicInfo serialBasicInfo;
    boolean isElectric;

    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Overlay at the right edge of the tab strip, hidden once the strip is scrolled to its end.
     */
    View tabRightCover;
    int initialTabPosition = 0;
    /**
     * Set only in initExtras; a value of 0 lets back and up return to the overview tab before
     * leaving.
     */
    private int launchTabPosition = 0;
    private boolean isFromNewCar = false;
    private SerialBottomPresenter serialMainBottomBarPresenter;
    private SerialBottomView serialMainBottomBarView;
    /**
     * True between onStop and the next onResume; tab-switch events are ignored while it is set.
     */
    private boolean isStop = false;

    /**
     * Passes -1 as the tab so actionToTab stays out of the intent and initExtras falls back to tab
     * 0.
     */
    public static void launch(Context context, int serialId) {
        launch(context, serialId, false, -1, false, null, false);
    }

    public static void launch(Context context, int serialId, int initialTabPosition) {
        launch(context, serialId, false, initialTabPosition, false, null, false);
    }

    public static void launch(Context context, int serialId, boolean isFromNewCar,
                              int initialTabPosition, boolean isElectric) {
        launch(context, serialId, isFromNewCar, initialTabPosition, isElectric, null, false);
    }

    /**
     * Passes requestCode -1, so the private launch uses startActivity rather than
     * startActivityForResult.
     */
    public static void launch(Context context, int serialId, boolean isFromNewCar,
                              int initialTabPosition, boolean isElectric, String fromApp, boolean startAsNewTask) {
        launch(context, serialId, isFromNewCar, initialTabPosition, isElectric, -1, fromApp, startAsNewTask);
    }


    public static void launchForResult(Activity context, int serialId, int requestCode) {
        launchForResult(context, serialId, false, -1, false, requestCode, null, false);
    }

    public static void launchForResult(Activity context, int serialId, int initialTabPosition, int requestCode) {
        launchForResult(context, serialId, false, initialTabPosition, false, requestCode, null, false);
    }

    public static void launchForResult(Activity context, int serialId, boolean isFromNewCar, int initialTabPosition, boolean isElectric, int requestCode) {
        launchForResult(context, serialId, isFromNewCar, initialTabPosition, isElectric, requestCode, null, false);
    }

    /**
     * Forwards the caller's requestCode so the result returns to that activity's onActivityResult;
     * a negative code makes it a plain start.
     */
    public static void launchForResult(Activity context, int serialId, boolean isFromNewCar, int initialTabPosition, boolean isElectric, int requestCode, String fromApp, boolean startAsNewTask) {
        launch(context, serialId, isFromNewCar, initialTabPosition, isElectric, requestCode, fromApp, startAsNewTask);
    }

    private static void launch(Context context, int serialId, boolean isFromNewCar,
                               int initialTabPosition, boolean isElectric, int requestCode, String fromApp, boolean startAsNewTask) {
        // A null context or negative id makes the call do nothing; id 0 is still launched.
        if (context == null || serialId < 0) {
            return;
        }
        Intent intent = new Intent(context, SerialMainActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra("isFromNewCar", isFromNewCar);
        // Only non-negative positions are stored, so -1 from the shorter overloads means the
        // default tab.
        if (initialTabPosition >= 0) {
            intent.putExtra("actionToTab", initialTabPosition);
        }
        intent.putExtra("isElectric", isElectric);
        if (!StringUtils.isEmpty(fromApp)) {
            intent.putExtra("fromApp", fromApp);
        }
        // Starting an activity from a non-activity context such as an application context needs
        // FLAG_ACTIVITY_NEW_TASK; callers can also ask for a new task explicitly.
        if (startAsNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is only requested when a code is given and the context is an Activity;
        // otherwise it falls back to a plain start, e.g. requestCode 3 with a non-activity context
        // just opens the screen.
        if (requestCode >= 0 && (context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void initExtras(Bundle extras) {
        // With null extras every field keeps its default: series 0, tab 0, not from new car, not
        // electric.
        if (extras != null) {
            serialId = extras.getInt(EXTRA_SERIAL_ID);
            isFromNewCar = extras.getBoolean("isFromNewCar");
            initialTabPosition = extras.getInt("actionToTab", 0);
            // Copied so the start tab survives after the page listener begins overwriting
            // initialTabPosition.
            launchTabPosition = initialTabPosition;
            isElectric = extras.getBoolean("isElectric");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().addActivity(this);
        initTabs();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Dropping the support library's saved fragment state means a recreated activity does
            // not restore old pager fragments; the adapter builds fresh ones through getItem from
            // the current fields.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    protected Toolbar createDefaultToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this);
        customToolBar.setCustomToolbarItemViewParams(
                new CustomToolbarItemViewParams(null,
                        R.attr.customToolBarItemStyle,
                        R.style.CustomToolbarItemViewSerialStyle));
        return customToolBar;
    }

    /**
     * Needs viewPager and tabLayout already found by initViews, since it uses both right away.
     */
    private void initTabs() {
        viewPager.setPageMargin(0);
        // A limit of 5 with six tabs keeps every other page alive on both sides of any current
        // page, so each fragment is created once and not destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions map to tabs by enum ordinal, and any position the first five don't
                // match falls through to the oil consumption tab. FragmentPagerAdapter calls this
                // only when no fragment exists yet for a position, so the image tab gets whatever
                // selectedColor and serialBasicInfo hold at that moment.
                return position == SerialMainTab.OVERVIEW.ordinal() ? SerialOverviewFragment.newInstance(serialId) :
                        position == SerialMainTab.SPECS.ordinal() ? SerialSpecsFragment.newInstance(serialId) :
                                position == SerialMainTab.IMAGE.ordinal() ? SerialImagesFragment.newInstance(serialId, true, selectedColor, serialBasicInfo) :
                                        position == SerialMainTab.RATING.ordinal() ? SerialRatingsFragment.newInstance(serialId, isElectric) :
                                                position == SerialMainTab.NEWS.ordinal() ? MoreNewsFragment.newInstance(serialId) :
                                                        NewSerialOilConsumptionFragment.newInstance(serialId, isElectric);
            }

            @Override
            public int getCount() {
                return SerialMainTab.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return SerialMainTab.values()[position].getTitle();
            }
        });
        // Tabs are built from the adapter's titles; the two listeners then keep strip and pager in
        // step in both directions.
        tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Jumps without animation to the requested tab, e.g. actionToTab 3 opens the rating tab
        // directly.
        viewPager.setCurrentItem(initialTabPosition, false);
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches pages without the smooth scroll of the default listener, then logs the
                // selection with the tab title.
                viewPager.setCurrentItem(tab.getPosition(), false);
                // 点击车系页主导航
                String tabName = viewPager.getAdapter().getPageTitle(tab.getPosition()).toString();
                StatisticsUtil.onEvent(SerialMainActivity.this, String.format("车系页主导航-%s选中", tabName));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // initialTabPosition tracks the currently selected page after start-up. The back
                // key and navigation checks read launchTabPosition instead.
                initialTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        invalidateOptionsMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a non-overview tab returns to the overview only when the screen was opened on
        // the overview; launched on tab 2, for example, back leaves at once. Returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && launchTabPosition == 0
                && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Closing goes through FinishHelper with a callback that calls super.finish directly;
        // calling finish there instead would loop back into this override.
        new FinishHelper(this, new FinishHelper.ActivityFinisher() {
            @Override
            public void finishCurrentActivity() {
                SerialMainActivity.super.finish();
            }
        }).finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.bj__cxk_cx_activity_main;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findCastedViewById(R.id.tab_layout);
        tabRightCover = findCastedViewById(R.id.tab_right_cover);
        viewPager = (ViewPager) findViewById(R.id.pager);
        serialMainBottomBarView = (SerialBottomView) findCastedViewById(R.id.serial_main_bottom_view);
    }

    @Override
    public void initListeners() {
        // The toolbar navigation button follows the same rule as the back key.
        getTopBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (launchTabPosition == 0
                        && viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    finish();
                }
            }
        });
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The strip is at its end when the scroll offset reaches the last child's width
                // minus the visible width; e.g. 900 px of content in a 600 px strip ends at
                // scrollX 300. If the content fits, the difference is negative and the cover stays
                // hidden.
                boolean atEnd = (tabLayout.getScrollX() >= (tabLayout.getChildAt(tabLayout.getChildCount() - 1).getWidth()
                        - tabLayout.getWidth()));
                if (tabRightCover != null) {
                    tabRightCover.setVisibility(atEnd ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void afterViews() {
        // The bottom bar is bound with null first and rebound once a SerialInfoLoadedEvent for
        // this series arrives.
        serialMainBottomBarPresenter = new SerialBottomPresenter(serialMainBottomBarView);
        serialMainBottomBarPresenter.bind(null);
        // Picks the stored comma-separated id list that matches how the screen was entered.
        String recommendSerials = isFromNewCar
                ? PreferencePriceUtil.getUserInfoPrefs().bjRecommendNewSerials().get()
                : PreferencePriceUtil.getUserInfoPrefs().bjRecommendSerials().get();
        if (!TextUtils.isEmpty(recommendSerials)) {
            // Wrapped in an ArrayList because the fixed-size list from Arrays.asList throws on
            // remove.
            List<String> oldData = new ArrayList<>(Arrays.asList(recommendSerials.split(",")));
            String sid = String.valueOf(serialId);
            if (oldData.contains(sid)) {
                // Removes the first matching id; e.g. "5,12,7" with serial 12 leaves [5, 7], which
                // is joined and written back.
                oldData.remove(sid);
                Intent intent = new Intent();
                if (isFromNewCar) {
                    PreferencePriceUtil.getUserInfoPrefs().edit()
                            .bjRecommendNewSerials()
                            .put(StringUtil.arrayListJoin(oldData))
                            .apply();
                    intent.setAction("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_NEW_CAR_SERIAL");
                } else {
                    PreferencePriceUtil.getUserInfoPrefs().edit()
                            .bjRecommendSerials()
                            .put(StringUtil.arrayListJoin(oldData))
                            .apply();
                    intent.setAction("com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_SERIAL");
                }
                // Sent only when an id was actually removed, under the action that names which
                // list changed.
                sendOrderedBroadcast(intent, null);
            }
        }
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventList) {
        super.onPrepareEvents(eventList);
        eventList.add(SerialRatingDetailEvent.class);
        eventList.add(SerialImagesDetailEvent.class);
        eventList.add(SerialInfoLoadedEvent.class);
        eventList.add(MoreSerialNewsEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event == null) {
            return;
        }
        if (event instanceof SerialInfoLoadedEvent) {
            // Skipped while finishing, so a late load does not rebind a closing screen.
            if (isFinishing()) {
                return;
            }
            SerialInfoLoadedEvent serialInfoLoadedEvent = (SerialInfoLoadedEvent) event;
            serialBasicInfo = serialInfoLoadedEvent.serialBasicInfo;
            // Rebinds the bottom bar only with info about this series.
            if (serialBasicInfo != null && serialBasicInfo.getSerialId() == serialId) {
                if (serialBasicInfo.getSerialId() != serialId) {
                    return;
                }
                serialMainBottomBarPresenter.bind(serialBasicInfo);
            }
        } else if (event instanceof SerialRatingDetailEvent) {
            // Tab jumps are skipped while stopped, so a screen hidden in the back stack does not
            // change tab; the id check keeps events for other series from acting.
            if (isStop) {
                return;
            }
            SerialRatingDetailEvent serialRatingDetailEvent = (SerialRatingDetailEvent) event;
            if (serialRatingDetailEvent.serialId == serialId) {
                viewPager.setCurrentItem(SerialMainTab.RATING.ordinal(), false);
            }
        } else if (event instanceof SerialImagesDetailEvent) {
            // Same stopped and id checks as above, switching to the image tab.
            if (isStop) {
                return;
            }
            SerialImagesDetailEvent serialImagesDetailEvent = (SerialImagesDetailEvent) event;
            if (serialImagesDetailEvent.serialId == serialId) {
                viewPager.setCurrentItem(SerialMainTab.IMAGE.ordinal(), false);
            }
        } else if (event instanceof MoreSerialNewsEvent) {
            // Same stopped and id checks, switching to the news tab.
            if (isStop) {
                return;
            }
            if (((MoreSerialNewsEvent) event).getSerialOrModelId() == serialId) {
                viewPager.setCurrentItem(SerialMainTab.NEWS.ordinal(), false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a city choice; the current area changes only when a non-empty
        // code differs from the one already set.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            if (StringUtils.isEmpty(cityCode) || cityCode.equals(AreaContext.getInstance().getCurrAreaCode())) {
                return;
            }
            AreaContext.getInstance().setCurrArea(cityCode, cityName);
        }
    }

    @Override
    public String getStatName() {
        return "车系";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
