/*
 * Launch screen that shows either a three-page guide, chosen by AppStartHelper.shouldShowGuide, or
 * an overlay ad. It then opens the home screen or the add-car screen and finishes. The flags
 * entered, leftApp, adLoaded and permissionPending are shared by the ad callbacks, the delayed
 * runnable and onResume to decide when automatic entry may happen. Permissions are requested on
 * both paths. On the ad path, the permission result starts a four-second timer that enters home
 * unless an ad loaded, and the guide path waits for a tap on its last page.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import permission.PermissionCallback;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.calmetec.addcar.AddCarActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.MoonManager;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.AppStartHelper;
import cn.callalin.xiaomi.android.wz.utils.PermissionHelper;

import cn.callalin.calmetec.heartbeat.HeartBeatDialogUtils;
import app.data.BannerCache;
import hometab.HomeTab4ConfigManager;
import calmetec.manager.AdDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class StartScreenActivity extends CallalinActivity {

    private ViewPager viewPager;
    private FrameLayout adLayout;
    private AdView adView;
    /**
     * Set when the ad sends the user out of the app; it blocks the timer and dismiss entries and
     * makes onResume enter home instead.
     */
    private boolean leftApp;
    /**
     * Set by the timer and by onAdDismiss before they call enterApp, so these two automatic paths
     * never both fire.
     */
    private boolean entered;
    /**
     * Once an ad has loaded, the timer stands down and entry is left to onAdDismiss; an ad
     * dismissed while permissions are pending clears it again.
     */
    private boolean adLoaded;

    /**
     * True while the permission request is open; onAdDismiss will not enter during it, which
     * leaves entry to the timer started from the permission result.
     */
    private boolean permissionPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wz__activity_start);
        adLayout = (FrameLayout) findViewById(R.id.layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initView();
        initSdks();
        // Static flag read elsewhere; it stays true until onDestroy clears it.
        HeartBeatDialogUtils.skipHeartBeatOnSplash = true;
    }

    /**
     * scheduleEnter is true only on the ad path; the guide path relies on its buttons instead of a
     * timer.
     */
    private void requestPermissions(final boolean scheduleEnter) {
        permissionPending = true;
        PermissionHelper.request(this, new PermissionCallback() {
            @Override
            public void permissionsResult(PermissionsResult permissionsResult) {
                permissionPending = false;
                if (scheduleEnter) {
                    scheduleAutoEnter();
                }
            }
        });
    }

    // Enters the app after a delay unless an ad was loaded or the user left the app
    private void scheduleAutoEnter() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every condition is checked when the timer fires, 4000 ms after the permission
                // result. For example, if an ad loaded meanwhile, adLoaded is true and nothing
                // happens here.
                if (!leftApp && !adLoaded && !isFinishing() && !entered) {
                    entered = true;
                    enterApp(true);
                }
            }
        }, 4 * 1000);
    }

    private void initView() {
        // The guide path has no automatic entry; only the buttons on the last page call enterApp.
        if (AppStartHelper.shouldShowGuide()) {
            adLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            GuidePagerAdapter adapter = new GuidePagerAdapter(this);
            viewPager.setAdapter(adapter);
            requestPermissions(false);
        } else {
            adLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            loadAd();
            requestPermissions(true);
        }
        // Marked after the branch is chosen, so shouldShowGuide read the state as it was before
        // this launch.
        AppStartHelper.markLaunched();
    }

    /**
     * Saves the current version name and launch state before leaving. false opens AddCarActivity,
     * true opens HomeActivity, and both paths call MoonManager.openMoon and finish this screen.
     */
    private void enterApp(boolean enterHome) {
        AppStartHelper.setAppVersion(AppUtils.getVersionName());
        AppStartHelper.saveLaunchState();

        if (!enterHome) {
            AddCarActivity.launch(StartScreenActivity.this);

        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        MoonManager.openMoon(this);
        finish();
    }

    private void initSdks() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // A signed-out user gives a null token to JupiterManager.
        String authToken = authUser == null ? null : authUser.getAuthToken();
        JupiterManager.getInstance().setAuthToken(authToken);
        BannerCache.getInstance().update();
        HomeTab4ConfigManager.getInstance().loadTab4Config(StartScreenActivity.this);
    }

    private void loadAd() {
        adView = new AdView(this);
        AdDisplayHelper.showOverlayAd(adView, R.drawable.wz__ic_default_white,
                R.drawable.start_up_bottom_image, adLayout, new AdListener() {
                    @Override
                    public void onAdDismiss() {
                        // Dismissal enters home only if no other entry has run, the user did not
                        // leave and permissions are not still pending; while they are, the timer
                        // started from the permission result enters.
                        if (permissionPending) {
                            adLoaded = false;
                        }
                        if (!leftApp && !isFinishing() && !entered && !permissionPending) {
                            entered = true;
                            enterApp(true);
                        }
                    }

                    @Override
                    public void onLeaveApp() {
                        leftApp = true;
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                        adLoaded = true;
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onResume() {
        // Coming back after the ad took the user away goes straight to home, before
        // super.onResume.
        if (leftApp) {
            enterApp(true);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // adView is null on the guide path because loadAd never ran there.
        if (adView != null) {
            adView.destroy();
        }
        HeartBeatDialogUtils.skipHeartBeatOnSplash = false;
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "启动页";
    }

    /**
     * Serves three guide images; only the last page shows the add-car button and the go-home link,
     * and they call the activity's enterApp.
     */
    private static final class GuidePagerAdapter extends PagerAdapter {
        private List<Integer> list;
        private StartScreenActivity activity;

        public GuidePagerAdapter(StartScreenActivity activity) {
            this.activity = activity;
            list = new ArrayList<Integer>();
            list.add(R.drawable.wz__ic_start_1);
            list.add(R.drawable.wz__ic_start_2);
            list.add(R.drawable.wz__ic_start_3);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page; instantiateItem makes a
            // fresh view each time.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand. The view itself
            // is returned as the page key, which isViewFromObject matches by identity.
            View view = View.inflate(activity, R.layout.wz__view_pager_guide, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            ImageView btnAddCar = (ImageView) view.findViewById(R.id.iv_add_car);
            TextView tvGoHomePage = (TextView) view.findViewById(R.id.tv_go_home_page);
            imageView.setImageResource(list.get(position));

            // With three images, only position 2 passes this test.
            if (position == list.size() - 1) {
                btnAddCar.setVisibility(View.VISIBLE);
                btnAddCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.enterApp(false);
                        EventTracker.SplashPage.clickSplashAddCheck();
                    }
                });

                tvGoHomePage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvGoHomePage.setVisibility(View.VISIBLE);
                tvGoHomePage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.enterApp(true);
                        EventTracker.SplashPage.clickSplashFirstPage();
                    }
                });
            } else {
                // INVISIBLE rather than GONE, so the hidden controls still take up their space in
                // the layout.
                btnAddCar.setVisibility(View.INVISIBLE);
                tvGoHomePage.setVisibility(View.INVISIBLE);
            }
            container.addView(view);
            return view;
        }
    }
}
