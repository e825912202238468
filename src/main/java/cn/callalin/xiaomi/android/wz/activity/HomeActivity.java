/*
 * Hosts the main screen: it builds five tab fragments, shows one at a time under a bottom menu,
 * and handles back-press exit, city location and account broadcasts. onCreate must build the tabs
 * array and bottomMenu before any tab is selected, since selectTab and switchFragment read both.
 * HomeReceiver and LocationCityTask hold the activity only through activityRef and call back into
 * it on the UI thread. Background work (ad loading, vehicle sync, VIP sync, location) runs through
 * CallalinConfig.execute. Its results come back as fields such as adLoaded, or as local broadcasts
 * of "com.android.wz.ACTION_UPDATE".
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import account.AuthTokenHelper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.moon.MoonStarter;
import cn.callalin.android.qichetoutiao.lib.home.NewsHomePageFragment;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.select.car.library.SelectCarResultParser;
import cn.callalin.android.selectcity.SelectCityManager;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.ticket.model.WzDealModel;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.DialogHelper;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.JifenEventReporter;
import cn.callalin.calmetec.utils.MemCache;
import cn.callalin.calmetec.utils.MoonManager;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.VehicleJsonUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.home.HomeFragmentFactory;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;
import cn.callalin.xiaomi.android.wz.home.view.ExitDialog;
import cn.callalin.xiaomi.android.wz.home.view.HomeBottomView;
import cn.callalin.xiaomi.android.wz.utils.ActivityTask;
import cn.callalin.xiaomi.android.wz.utils.WeakReceiverForActivity;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;
import cn.callalin.xiaomi.android.wz.utils.WzInitHelper;

import com.solvino.qichebaojia.lib.api.MaicheManager;

import app.dialog.CommonTipDialog;

import calmetec.manager.AdDisplayHelper;

import hometab.HomeTab4ConfigManager;

import java.util.List;

import permission.PermissionCallback;

import app.wz.ui.MeFragment;

import app.weizhang.rank.UploadPhoneApi;

import refresh.HomeRefresher;

import app.search.TbkHomeFragment;

import stat.HomeStatistics;

import toutiao.ToutiaoEntry;

import vehicle.VehicleManager;

import vip.VipApi;

public class HomeActivity extends CallalinActivity {

    private static final String EXTRA_PAGE = "page";

    /**
     * Pairs a tab fragment with a flag telling whether it has already been added to the fragment
     * manager, so switchFragment adds each fragment at most once and only hides or shows it
     * afterwards.
     */
    private static class TabHolder {
        Fragment fragment;
        volatile boolean added;

        TabHolder(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Shared, process-wide cache of deal lists; its FOREVER type is set here and nothing in this
     * class reads or writes it.
     */
    public static final MemCache<List<WzDealModel>> dealCache = new MemCache<>(MemCache.CacheType.FOREVER);

    private static final int REQUEST_CODE_SELECT_CAR_TYPE = 101;
    private static final int REQUEST_CODE_UPDATE = 602;
    private static final int BACK_EXIT_INTERVAL = 2 * 1000;
    /**
     * Twice the exit interval, 4000 ms. It spaces out the first back press of a round, which may
     * show the ad dialog, from later presses that only toast or quit.
     */
    private static final int BACK_AD_INTERVAL = BACK_EXIT_INTERVAL * 2;

    private static final String SELECT_FRAGMENT_EXTRA = "select_fragment";

    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Set only by showExitToast; a second back press within BACK_EXIT_INTERVAL of this time quits.
     */
    private long lastBackPressTime;
    /**
     * Set when a back press starts a new round, whether it shows the ad dialog or a toast; it
     * starts at 0, so the first press always starts a round.
     */
    private long lastAdShownTime;

    /**
     * The TabHolder now shown; selectTab compares against it to skip reselecting the same tab.
     */
    private TabHolder currentTab;
    /**
     * Index order matters: 0 violations, 1 maiche, 2 toutiao, 3 configurable home fragment, 4
     * profile. updateStatusBarForPage and the click_saturn_more broadcast rely on these positions.
     */
    private TabHolder[] tabs = null;
    private HomeBottomView bottomMenu;

    /**
     * Written from the ad callback on a background thread and read in onBackPressed; stays false
     * if loading fails.
     */
    private boolean adLoaded;
    /**
     * True only between onStart and onStop; isOnHomeTab uses it to report visibility.
     */
    private boolean started;

    private boolean focusHandled = false;
    private HomeReceiver receiver;


    /**
     * Reads the "page" query parameter from the status string parsed as a URI and passes it on as
     * an extra. A status with no such parameter yields a null extra. NEW_TASK lets this start from
     * any context.
     */
    public static void launch(Context context, String status) {
        Intent intent = new Intent(context, HomeActivity.class);
        Uri uri = Uri.parse(status);
        final String page = uri.getQueryParameter(EXTRA_PAGE);
        intent.putExtra(EXTRA_PAGE, page);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A negative tabIndex leaves out the extra, so onNewIntent finds -1 and keeps the current tab.
     * From a non-Activity context NEW_TASK is added to CLEAR_TOP.
     */
    public static void launchAtTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (tabIndex >= 0) {
            intent.putExtra(SELECT_FRAGMENT_EXTRA, tabIndex);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Reached when an existing instance is reused, for example through CLEAR_TOP from launchAtTab.
     * The index is checked against tabs before selectTab, because selectTab indexes the array
     * directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int selectFragment = intent.getIntExtra(SELECT_FRAGMENT_EXTRA, -1);
        if (selectFragment >= 0 && tabs != null && selectFragment < tabs.length) {
            selectTab(selectFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout is drawn under the status bar from the first
        // frame; updateStatusBarForPage later adds top padding where needed.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        super.onCreate(null);
        setContentView(R.layout.wz__activity_home);
        setStatusBarColor(Color.TRANSPARENT);

        // Created first because initReceiver registers it and the last step of onCreate calls
        // refreshHomeData on it.
        receiver = new HomeReceiver(this);
        // 初始化Fragment
        initFragments();
        // 注册底部菜单
        initBottomMenu();
        // 选中默认Tab
        selectDefaultTab();
        // 注册广播
        initReceiver();
        // 注册页面统计
        initStatistics();

        // 获取城市
        CallalinConfig.execute(new LocationCityTask(this, false));

        // Both starters run on the UI thread during creation, unlike the deferred work below.
        MoonManager.start();
        MoonStarter.start();
        // 延后执行参数初始化
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        requestHomeAd();
                        WzInitHelper.init();
                    }
                });
            }
        }, 5000L);
        // 注册布局监听器
        registerLayoutListener();
        // 低版本未知来源设置统计
        applyLegacyStatusBar();
        // 系统通知设置统计
        applyNotificationSetting();
        // 刷新一次
        receiver.refreshHomeData();
    }


    /**
     * Records whether unknown-source installs are allowed, but only below Android O, where the
     * setting is global rather than per app.
     */
    private void applyLegacyStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            if (ContextUtils.canInstallUnknownApps()){
                EventTracker.HomePage.onUnknownSourceAllowed();
            }else{
                EventTracker.HomePage.onUnknownSourceDenied();
            }
        }
    }

    /**
     * Reports the app-wide notification switch once per creation, allowed or blocked.
     */
    private void applyNotificationSetting() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()){
            EventTracker.HomePage.onNotifyPermissionAllowed();
        }else {
            EventTracker.HomePage.onNotifyPermissionBlocked();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * bottomMenu must already be set, so this is only valid after onCreate. Returns true when the
     * activity is started, not finishing, and page 0 is selected.
     */
    public boolean isOnHomeTab() {
        return !isFinishing() && started && bottomMenu.getCurrentPage() == 0;
    }

    private void initStatistics() {
        HomeStatistics.record(this);
    }

    /**
     * Only moves the bottom menu's selection; whether the fragment also switches depends on
     * HomeBottomView.
     */
    public void selectBottomTab(int position) {
        bottomMenu.selectTab(position);
    }

    /**
     * The listener is never removed and fires on every layout pass, so the status bar style
     * follows whichever page is current after each tab switch.
     */
    private void registerLayoutListener() {
        // 注册监听器，在布局绘制后根据状态执行状态栏颜色
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateStatusBarForPage();
            }
        });
    }

    /**
     * A menu click routes through selectTab, which also syncs the menu state and swaps fragments,
     * and then records the nav action.
     */
    private void initBottomMenu() {
        bottomMenu = (HomeBottomView) findViewById(R.id.view_bottom_menu);
        bottomMenu.setOnBottomMenuClickListener(new HomeBottomView.OnBottomMenuClickListener() {
            @Override
            public void onMenuClick(int which, String action) {
                selectTab(which);
                EventTracker.MainNavPage.clickNav(action);
            }
        });
    }

    @SuppressLint("PrivateResource")
    private void initFragments() {
        // All five fragments are created at once here but added to the container lazily in
        // switchFragment.
        WeiZhangFragment violationFragment = new WeiZhangFragment();
        Fragment toutiaoFragment = ToutiaoEntry.getInstance().createFragment(this);
        // For any package name other than this one, the toutiao fragment gets white indicator,
        // text and icon resources on a theme_blue toolbar through its arguments. Otherwise it
        // keeps its defaults.
        if (!"cn.callalin.xiaomi.android.wz".equals(getPackageName())) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_tab_indicator_color", android.R.color.white);
            bundle.putInt("extra_toolbar_bg_color", R.color.theme_blue);
            bundle.putInt("extra_tab_text_color_selector", R.color.white);
            bundle.putInt("extra_message_dot_color", android.R.color.white);
            bundle.putInt("extra_message_image_resource", R.drawable.toutiao__message_bell_white);
            bundle.putInt("extra_search_image_resource", R.drawable.toutiao__discovery_search_white);
            bundle.putInt("extra_user_image_resource", R.drawable.ic_user_unselected_white);
            toutiaoFragment.setArguments(bundle);
        }
        Fragment homeTabFragment = createHomeFragment();
        Fragment maicheMainFragment = MaicheManager.getInstance().getPartnerMainFragment();
        Fragment profileFragment = new MeFragment();
        tabs = new TabHolder[]{
                new TabHolder(violationFragment),
                new TabHolder(maicheMainFragment),
                new TabHolder(toutiaoFragment),
                new TabHolder(homeTabFragment),
                new TabHolder(profileFragment),
        };
    }

    /**
     * Chooses tab 3's fragment from the configured show type: 0 uses HomeFragmentFactory, 2 uses
     * TbkHomeFragment, and 1 or any other value falls back to NewsHomePageFragment.
     */
    private Fragment createHomeFragment() {
        CallalinFragment homeFragment;
        int showType = HomeTab4ConfigManager.getInstance().getShowType();
        switch (showType) {
            case 0:
                homeFragment = HomeFragmentFactory.createFragment();
                break;
            case 1:
                homeFragment = NewsHomePageFragment.newInstance();
                break;
            case 2:
                homeFragment = new TbkHomeFragment();
                break;
            default:
                homeFragment = NewsHomePageFragment.newInstance();
                break;
        }
        return homeFragment;
    }

    /**
     * Only RESULT_OK results are handled. Each request code is turned into a local broadcast so
     * fragments can react without holding a reference to this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPDATE) {
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
            } else if (requestCode == 196) {
                // data is dereferenced without a null check here, so a RESULT_OK reply for this
                // code must carry an intent.
                String cityCode = data.getStringExtra("RESULT_CITY_CODE");
                String cityName = data.getStringExtra("RESULT_CITY_NAME");
                // An empty city code leaves the stored city unchanged and sends no update.
                if (StringUtils.isNotEmpty(cityCode)) {
                    CityConfig.setCityCode(cityCode);
                    LocalBroadcastManager.getInstance(getApplicationContext())
                            .sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
                    SelectCityManager.getInstance().saveCity(cityCode, cityName);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_CAR_TYPE) {
                // The parsed car selection travels under "carResult" to whichever receiver listens
                // for action_select_car_type.
                Intent intent = new Intent("action_select_car_type");
                intent.putExtra("carResult", SelectCarResultParser.parse(data));
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception thrown while saving state is swallowed, so the activity keeps running with
        // whatever state was saved.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 有意不调用父类实现
    }

    /**
     * Tab 0 is the start page. Because currentTab is still null here, selectTab always performs
     * the first switch.
     */
    private void selectDefaultTab() {
        selectTab(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!focusHandled) {
            focusHandled = true;
        }
    }

    /**
     * Shown only while the activity is alive and fine location is not granted; the left button has
     * no listener and just dismisses the dialog.
     */
    private void showLocationAuthDialog() {
        if (!ContextUtils.isActivityAlive(this)) {
            return;
        }
        if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonTipDialog dialog = new CommonTipDialog(this);
            dialog.setDialogType(1);
            dialog.setTitle(R.string.locate_failed);
            dialog.setMessage(R.string.locate_auth_failed);
            dialog.setButtonTexts(R.string.knew, R.string.enable_locate);
            dialog.setLeftButtonTextColor(Color.parseColor("#999999"));
            dialog.setConfirmListener(null, new CommonTipDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // When Android says a rationale should be shown, the permission can still be
                    // requested in-app. A full grant then runs a forced location pass. Otherwise
                    // the user is sent to system settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionUtils.requestPermissions(HomeActivity.this, new PermissionCallback() {
                            @Override
                            public void permissionsResult(PermissionsResult permissionsResult) {
                                if (permissionsResult.getGrantedAll()) {
                                    CallalinConfig.execute(new LocationCityTask(HomeActivity.this, true));
                                }
                            }
                        }, Manifest.permission.ACCESS_FINE_LOCATION);
                    } else {
                        gotoLocationSettings();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * If location services are off, the system location switch screen opens; if they are on, the
     * permission is the issue and the app's own details page opens.
     */
    private void gotoLocationSettings() {
        Intent intent;
        if (!LocationManager.isLocationEnabled()) {
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        // A device without a matching settings screen only gets a debug log, and no screen opens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d("gotoLocationSettings", " " + e.getMessage());
        }
    }

    /**
     * index must be within 0..4, because tabs is indexed without a bounds check. Reselecting the
     * current tab does nothing, so no empty transaction is committed.
     */
    private void selectTab(int index) {
        TabHolder tab = tabs[index];

        if (currentTab == tab) {
            return;
        }
        bottomMenu.setCurrentTab(index);
        switchFragment(tab);
    }

    /**
     * Page 0 uses mode 1 and page 4 uses mode 0, both drawing content under the status bar. Every
     * other page uses mode 1 and adds top padding so content starts below the bar.
     */
    private void updateStatusBarForPage() {
        int currentPage = bottomMenu.getCurrentPage();
        ViewGroup layoutContent = (ViewGroup) findViewById(R.id.layout_content);
        if (currentPage == 0) {

            setStatusBarMode(1);
            ViewUtils.setTopPadding(layoutContent, false);
        } else if (currentPage == 4) {
            setStatusBarMode(0);
            ViewUtils.setTopPadding(layoutContent, false);
        } else {
            setStatusBarMode(1);
            ViewUtils.setTopPadding(layoutContent, true);
        }
    }

    /**
     * The first call for a tab adds its fragment to layout_content. Every call hides all other
     * fragments and shows this one, so exactly one tab is visible and the rest keep their state.
     */
    private void switchFragment(TabHolder tabHolder) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // 如果没添加先添加
        if (!tabHolder.added) {
            // The flag is set before commit, so a second selection never adds the same fragment
            // twice, even though the transaction runs later.
            tabHolder.added = true;
            trans.add(R.id.layout_content, tabHolder.fragment);
        }
        // 隐藏其他Fragment
        for (TabHolder tab : tabs) {
            if (tabHolder != tab) {
                trans.hide(tab.fragment);
            }
        }
        // 显示
        trans.show(tabHolder.fragment).commitAllowingStateLoss();
        // Updated immediately rather than after the transaction runs, so a quick reselect of this
        // tab is ignored.
        currentTab = tabHolder;
    }

    /**
     * Registration goes through LocalBroadcastManager, so only intents sent inside this process
     * through that manager reach the receiver.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("callalin.action.update.ACTION_WEATHER_CITY_CHANGE");
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        filter.addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE");
        filter.addAction(CONNECTIVITY_ACTION);
        filter.addAction("cn.callalin.android.qichetoutiao.click_saturn_more");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
        registerReceiver(receiver, new IntentFilter(CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes home data each time the screen returns to the foreground.
        HomeRefresher.refreshOnResume();
    }

    /**
     * Example with an ad loaded and network up. The first press at t=0 shows the ad dialog and
     * sets lastAdShownTime=0. A press at t=3000 has adDiff 3000 and backDiff far above 2000, so a
     * toast appears and lastBackPressTime=3000. A press at t=4000 has adDiff 4000, not above 4000,
     * and backDiff 1000, so the app quits.
     */
    @Override
    public void onBackPressed() {
        long backDiff = System.currentTimeMillis() - lastBackPressTime;
        long adDiff = System.currentTimeMillis() - lastAdShownTime;
        // A new round after more than 4000 ms: with no loaded ad or no network it falls back to
        // the exit toast.
        if (adDiff > BACK_AD_INTERVAL) {
            lastAdShownTime = System.currentTimeMillis();
            if (adLoaded && NetworkUtils.isNetworkAvailable()) {
                showQuitAdDialog();
            } else {
                showExitToast();
            }
        } else if (backDiff > BACK_EXIT_INTERVAL) {
            showExitToast();
        } else if (backDiff < BACK_EXIT_INTERVAL) {
            quit();
        } else {
            // Reached only when backDiff equals BACK_EXIT_INTERVAL exactly, since the two branches
            // above cover the other values.
            super.onBackPressed();
        }
    }

    private void showExitToast() {
        String message = "再按一次退出程序";
        Toast.makeText(getApplicationContext(),
                message,
                Toast.LENGTH_SHORT).show();
        // Starts the 2000 ms window in which the next press quits.
        lastBackPressTime = System.currentTimeMillis();
    }

    private void quit() {
        EventTracker.HomePage.clickBackExit();
        finish();
    }

    /**
     * The dialog reports the user's choice through onResult; only a true result finishes the
     * activity, otherwise the app stays open.
     */
    private void showQuitAdDialog() {
        ExitDialog quitDialog = new ExitDialog();
        quitDialog.setListener(new ExitDialog.ExitListener() {
            @Override
            public void onResult(boolean quit) {
                if (quit) {
                    quit();
                }
            }
        });

        DialogHelper.showDialog(getSupportFragmentManager(), quitDialog, "wz_quit_ad_dialog");
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with initReceiver; the receiver reference
        // itself lives until the activity is gone.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 同步用户信息
     */
    private void syncUserData(final boolean syncData) {
        // Nothing happens without a logged-in user, so a logout broadcast returns here at once.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            return;
        }
        // Hands the current auth token to JupiterManager; vehicle sync follows only when the
        // caller asks for it, which onReceive does on login.
        JupiterManager.getInstance().updateAuthToken(AuthTokenHelper.getAuthToken());
        if (syncData) {
            syncVehicleList();
        }
    }

    /**
     * Merges cloud vehicles into local storage on a background thread, then broadcasts
     * ACTION_ADD_CAR so vehicle lists refresh.
     */
    private void syncVehicleList() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<EditVehicleInfo> updateVehicleList = null;
                try {
                    // getCurrentUser is called again here and could have changed since
                    // syncUserData checked it; any exception in the fetch is logged and leaves the
                    // list null.
                    updateVehicleList = VehicleJsonUtils.fetchVehicles(AccountManager.getInstance().getCurrentUser().getAuthToken());
                } catch (Exception e) {
                    Logger.logException("默认替换", e);
                }
                // 没有云端查询数据直接退出
                if (CollectionUtils.isEmpty(updateVehicleList)) {
                    return;
                }
                // 读取本地的信息
                List<VehicleEntity> localVehicleList = VehicleManager.getInstance().getVehicles();

                int total = localVehicleList.size();

                for (EditVehicleInfo one : updateVehicleList) {
                    // 保证车辆不超过最大
                    if (total >= 25) {
                        break;
                    }
                    // 保证本地没有同样车辆
                    if (VehicleManager.getInstance().findVehicle(one.getVehicle().getCarno(),
                            one.getVehicle().getCarType()) != null) {
                        continue;
                    }
                    CalmetecPrefs.putPairTimestamp(one.getVehicle().getCarno(),
                            one.getVehicle().getCarType());
                    WzHelper.updateVehicleState(one.getVehicle().getCarno(),
                            one.getVehicle().getCarType(), true);
                    VehicleJsonUtils.saveVehicle(one);
                    total++;
                }
                // Each earlier local vehicle is deleted by plate and type and given a null id; the
                // whole list is then inserted again below.
                for (VehicleEntity entity : localVehicleList) {
                    VehicleManager.getInstance().deleteVehicle(entity.getCarno(),
                            entity.getCarType());
                    entity.setId(null);
                }
                VehicleManager.getInstance().insertVehicles(localVehicleList);
                Intent intent = new Intent("cn.callalin.calmetec.ACTION_ADD_CAR");
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    public String getStatName() {
        return "违章首页";
    }

    /**
     * Must run on the UI thread, because LocationCityTask posts it there. It stores the code and
     * tells listeners to refresh with the new city.
     */
    private void updateCityCode(String cityCode) {
        CityConfig.setCityCode(cityCode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
    }

    // 加载广告，加载成功后按返回键时可展示退出广告弹窗
    private void requestHomeAd() {
        AdDisplayHelper.loadBannerAd(new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adList) {
                adLoaded = true;
            }

            @Override
            public void onReceiveError(Throwable e) {
            }
        });
    }

    /**
     * Runs through CallalinConfig.execute off the UI thread. forceLocate is true only on the path
     * after permission is granted; that path skips the cache check and never shows the permission
     * dialog.
     */
    private static class LocationCityTask extends ActivityTask {

        boolean forceLocate = false;

        LocationCityTask(Activity activity, boolean forceLocate) {
            super(activity);
            this.forceLocate = forceLocate;
        }

        @Override
        public void run() {
            if (forceLocate) {
                updateCityFromLocation();
            } else {
                locateAndUpdateCity();
            }
        }

        /**
         * 根据获取到的缓存地理位置，判断当前城市是否为用户所在城市
         * 如果没有获取到存储的地理位置，或者用户查询的城市不是所在城市
         * 则进行定位，如果定位成功且定位到的城市不是已查询城市则更新为定位城市
         * 如果定位失败，则提示用户开启地理权限
         */
        private void locateAndUpdateCity() {
            // A cached fix whose city code matches the selected city ends the task without a new
            // location request.
            LocationInfo loc = LocationManager.getLocation();
            if (loc != null) {
                String lastLoc = loc.getCityCode();
                if (StringUtils.isNotEmpty(lastLoc)) {
                    String currentCityCode = CityConfig.getCityCode();
                    // 如果用户选择的城市和缓存的定位城市一致，则判定为不需进行定位
                    if (lastLoc.equals(currentCityCode)) {
                        String currentLocatedCityName = CityConfig.getLocatedCityName();
                        // When the selected city code equals the stored located-city name and no
                        // located code is stored, the code is written back once; it equals lastLoc
                        // here, so the value does not change.
                        if (currentCityCode.equals(currentLocatedCityName)
                                && StringUtils.isEmpty(CityConfig.getLocatedCityCode())) {
                            CityConfig.setCityCode(lastLoc);
                        }
                        return;
                    }
                }
            }
            // activityRef may have been cleared if the activity is gone, and then no location is
            // requested.
            final Activity activity = activityRef.get();
            if (activity != null) {
                // 获取当前位置
                final LocationInfo loc2 = LocationManager.requestLocation(6000L);
                // A null fix, or longitude or latitude at or below 1.0, counts as a failed fix and
                // leads to the permission dialog on the UI thread.
                if (loc2 == null || loc2.getLongitude() <= 1.0 || loc2.getLatitude() <= 1.0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((HomeActivity) activity).showLocationAuthDialog();
                        }
                    });
                } else {
                    String cityCode = loc2.getCityCode();
                    // Only a non-empty code that differs from the selected city triggers an
                    // update; equal codes leave everything as it is.
                    if (!StringUtils.isEmpty(cityCode) && !cityCode.equals(CityConfig.getCityCode())) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((HomeActivity) activity).updateCityCode(loc2.getCityCode());
                            }
                        });
                    }
                }
            }
        }

        /**
         * Same fresh-location rule as the unforced path, but a failed fix is ignored silently
         * instead of showing the dialog again.
         */
        private void updateCityFromLocation() {
            final Activity activity = activityRef.get();
            if (activity != null) {
                // 获取当前位置
                final LocationInfo loc = LocationManager.requestLocation(6000L);
                if (!(loc == null || loc.getLongitude() <= 1.0 || loc.getLatitude() <= 1.0)) {
                    String cityCode = loc.getCityCode();
                    if (!StringUtils.isEmpty(cityCode) && !cityCode.equals(CityConfig.getCityCode())) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((HomeActivity) activity).updateCityCode(loc.getCityCode());
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Holds the activity only through activityRef, so a broadcast that arrives after the activity
     * is gone is dropped in onReceive.
     */
    private static class HomeReceiver extends WeakReceiverForActivity {
        public HomeReceiver(Activity activity) {
            super(activity);
        }

        /**
         * Sends the first vehicle's plate and type with the phone upload. Empty strings are sent
         * when there are no vehicles or the first has none. Failures are only logged.
         */
        private void uploadDefaultVehicle() {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<EditVehicleInfo> vehicleEntities = VehicleManager.getInstance().getEditVehicleList();
                        String carNo = "";
                        String carType = "";
                        if (CollectionUtils.isNotEmpty(vehicleEntities) && vehicleEntities.get(0).getVehicle() != null) {
                            carNo = vehicleEntities.get(0).getVehicle().getCarno();
                            carType = vehicleEntities.get(0).getVehicle().getCarType();
                        }
                        new UploadPhoneApi().uploadPhone(carNo, carType, "");
                    } catch (Exception e) {
                        Logger.e(TAG,e.toString());
                    }
                }
            });
        }

        /**
         * 在后台刷新数据
         */
        protected void refreshHomeData() {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    new VipApi().syncVipInfo();
                }
            });
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            HomeActivity homeActivity = (HomeActivity) activity;
            // An intent without an action cannot match any case, so it is ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case "cn.callalin.android.account.ACTION_LOGOUT":
                case "cn.callalin.android.account.ACTION_PROFILE_UPDATE":
                // Logout, profile update and login share this path. Only login also uploads the
                // default vehicle, syncs the vehicle list, triggers the login refresh and reports
                // the web query. All three then refresh VIP data.
                case "cn.callalin.android.account.ACTION_LOGINED": // 登录
                    if (action.equals("cn.callalin.android.account.ACTION_LOGINED")) {
                        uploadDefaultVehicle();
                    }
                    // 同步用户信息
                    homeActivity.syncUserData(action.equals("cn.callalin.android.account.ACTION_LOGINED"));
                    // 如果是登录事件则进行上报
                    if (action.equals("cn.callalin.android.account.ACTION_LOGINED")) {
                        HomeRefresher.refreshOnLogin();
                        JifenEventReporter.reportWebQuery();
                    }
                    // 刷新首页数据
                    refreshHomeData();
                    break;
                case CONNECTIVITY_ACTION:
                    // A connectivity change sends an update only when an active network exists, so
                    // losing the connection sends nothing. The state that the system hands over at
                    // registration is no change, and onResume already refreshes then.
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (!isInitialStickyBroadcast() && manager != null && manager.getActiveNetworkInfo() != null) {
                        // 网络重新连接
                        Intent updateIntent = new Intent("com.android.wz.ACTION_UPDATE");
                        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(updateIntent);
                    }
                    break;
                case "callalin.action.update.ACTION_WEATHER_CITY_CHANGE": {
                    // 用于与城市相关的更新
                    Intent updateIntent = new Intent("com.android.wz.ACTION_UPDATE");
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(updateIntent);
                    break;
                }
                // Opens tab 2, the toutiao fragment, relying on the order of the tabs array.
                case "cn.callalin.android.qichetoutiao.click_saturn_more":
                    homeActivity.selectTab(2);
                    break;
                default:
                    break;
            }
        }
    }
}
