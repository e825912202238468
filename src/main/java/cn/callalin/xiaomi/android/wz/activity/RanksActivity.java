/*
 * Shows three ranking pages in a ViewPager driven by a SlidingTabLayout, with a title-bar button
 * that picks the city the rankings use. A page loads its data when the pager comes to rest on it,
 * through onPageScrolled. After a city pick, the new code is stored in CityConfig, an update is
 * broadcast locally and the visible page reloads. A weakly held receiver for local car add and
 * update broadcasts forces the car and KillerRankFragment pages to reload. The receiver is
 * registered in onCreate and unregistered in onDestroy on the application context's
 * LocalBroadcastManager.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.activities.CallalinAdActivity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.utils.WeakReceiverForActivity;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;
import cn.callalin.xiaomi.android.wz.view.SlidingTabLayout;

import pager.FragmentListAdapter;

import rank.CityFragment;
import app.wz.ui.KillerRankFragment;
import rank.RankByCarFragment;
import calmetec.navigation.AreaNameResolver;

public class RanksActivity
        extends CallalinAdActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String ACTION = "cn.callalin.android.weizhang.RanksActivity";
    /**
     * Request code passed to the city picker; onActivityResult acts only on a result that carries
     * this code together with RESULT_OK.
     */
    public static final int CITY_REQUEST_CODE = 661;

    private Button cityButton;
    private ViewPager contentPager;
    private CityFragment cityFragment;
    private RankByCarFragment rankByCarFragment;
    private KillerRankFragment rankByDriverFragment;

    /**
     * Kept so that onDestroy unregisters exactly the instance that initReceiver registered.
     */
    private CarChangeReceiver carChangeReceiver;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on Android, so
     * the flag is added only in that case.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RanksActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wz__activity_ranks);

        // Registered before the views exist; it stays registered until onDestroy, so car changes
        // are heard for the whole life of the activity.
        initReceiver();
        initViews();
    }

    private void initViews() {
        contentPager = (ViewPager) findViewById(R.id.view_pager_content);
        findViewById(R.id.btn_back).setOnClickListener(this);

        cityButton = (Button) findViewById(R.id.btn_title_bar_right);
        cityButton.setOnClickListener(this);

        // With only three pages, a limit of 3 keeps every fragment attached, so tab switches and
        // the receiver never reach a destroyed page.
        contentPager.setOffscreenPageLimit(3);
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the page indexes used by the switch in onPageScrolled: 0
        // is the city page, 1 the car page and 2 KillerRankFragment.
        cityFragment = new CityFragment();
        pagerAdapter.addFragment(cityFragment);

        rankByCarFragment = new RankByCarFragment();
        pagerAdapter.addFragment(rankByCarFragment);

        rankByDriverFragment = new KillerRankFragment();
        pagerAdapter.addFragment(rankByDriverFragment);
        contentPager.setAdapter(pagerAdapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(contentPager);
        // Page events come through the tab layout, which makes this activity's onPageScrolled the
        // single place where pages start loading.
        slidingTabLayout.setOnPageChangeListener(this);

        // The title shows the stored city, and only the first page is loaded at once; the other
        // pages load when they are scrolled to.
        cityButton.setText(AreaNameResolver.toAreaName(CityConfig.getCityCode()));
        cityFragment.loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Leaving by the back button gives RESULT_OK, as onBackPressed does, so the caller
            // sees the same result either way.
            setResult(RESULT_OK);
            finish();

        } else if (id == R.id.btn_title_bar_right) {
            WzHelper.startCitySelect(this, CITY_REQUEST_CODE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or foreign result leaves the city and every page untouched.
        if (resultCode == RESULT_OK && requestCode == CITY_REQUEST_CODE) {
            // When offline, the pick is dropped and a toast is shown, so the stored city never
            // changes while a reload cannot happen.
            boolean connected = NetworkUtils.isConnected();
            if (connected) {
                String cityCode = data.getStringExtra("RESULT_CITY_CODE");
                // An empty or missing code leaves the button text, the config and the pages as
                // they were.
                if (!StringUtils.isEmpty(cityCode)) {
                    String cityName = data.getStringExtra("RESULT_CITY_NAME");
                    cityButton.setText(cityName);
                    // The code is stored before the broadcast and the reload, so both of them read
                    // the new city.
                    CityConfig.setCityCode(cityCode);
                    LocalBroadcastManager
                            .getInstance(RanksActivity.this)
                            .sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
                    // Reload the page currently shown for the new city
                    onPageScrolled(contentPager.getCurrentItem(), 0, 0);
                }
            } else {
                Toast.makeText(RanksActivity.this,
                        "网络未连接，暂时不能换城市。", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Loads only when the pager is at rest, with both offsets zero. For example, when a swipe
     * settles on page 1, onPageScrolled(1, 0, 0) calls rankByCarFragment.reload(false), while
     * calls made mid-swipe return early.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!(positionOffset == 0 && positionOffsetPixels == 0)) {
            return;
        }
        switch (position) {
            case 0:
                cityFragment.loadData();
                break;
            case 1:
                rankByCarFragment.reload(false);
                break;
            case 2:
                rankByDriverFragment.load(false);
                break;
            // The adapter holds three pages, so no other position reaches here.
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Listens only for the car add and update actions. The application context's
     * LocalBroadcastManager is used again in onDestroy to unregister.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.calmetec.ACTION_ADD_CAR");
        filter.addAction("cn.callalin.calmetec.ACTION_UPDATE_CAR");

        carChangeReceiver = new CarChangeReceiver(this);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(carChangeReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(carChangeReceiver);
    }

    @Override
    public String getStatName() {
        return "排行榜页";
    }

    /** Reloads the car-based rankings when a car is added or updated. */
    private static class CarChangeReceiver extends WeakReceiverForActivity {

        public CarChangeReceiver(Activity activity) {
            super(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // activityReference comes from WeakReceiverForActivity; when it yields null, the
            // broadcast is ignored.
            Activity activity = activityRef.get();
            if (activity != null) {
                RanksActivity ranksActivity = (RanksActivity) activity;
                // Both pages that depend on cars reload with true, unlike the false passed from
                // onPageScrolled, and the city page is left alone.
                ranksActivity.rankByCarFragment.reload(true);
                ranksActivity.rankByDriverFragment.load(true);
            }
        }
    }
}
