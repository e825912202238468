/*
 * Base screen that the app's activities extend. onCreate parses the launch intent, checks canStart
 * and builds a common frame with an optional toolbar. initContent then inflates the subclass
 * layout, inside a LoadView when that is enabled, and calls initViews followed by initData.
 * Subclasses shape this flow through hook methods such as hasTopBar, isLoadViewEnabled, canStart
 * and onPrepareEvents, and report results through the LoadView status or the shared loading
 * dialog. Event types listed in onPrepareEvents are delivered to handleEvent until onDestroy
 * unregisters the receiver, and one-time guide images sit over the window until a tap or the back
 * key dismisses them.
 */
package cn.callalin.android.parallelvehicle.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.userbehavior.StatisticsPageable;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorStatistics;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.event.LocalEventBus;
import cn.callalin.android.account.ui.LoadingDialog;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolBar;

import com.github.anzewei.parallaxbacklayout.ParallaxBackLayout;

import cn.callalin.android.parallelvehicle.utils.PreferenceUtils;
import cn.callalin.android.parallelvehicle.contract.FinishAware;
import ui.ActivityHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends ParallelVehicleActivity implements ActivityCallbacks, StatisticsPageable, LocalEventBus, FinishAware, ActivityHost {

    private com.github.anzewei.parallaxbacklayout.ParallaxBackActivityHelper parallaxHelper;
    private EventBroadcastReceiver eventReceiver;
    protected ViewGroup activityContent;// activity的内容区
    protected Toolbar toolbar; // toolbar
    protected ViewGroup topBarContainer; // toolbar容器
    protected View topBarDivider;

    protected LoadView loadView;
    protected LoadingDialog loadingDialog;
    /**
     * Number of loads still pending before the load view leaves its loading state; setLoadCount
     * sets it and onLoadFinished counts it down.
     */
    private int loadCount;
    /**
     * Stays true only while every finished load has reported data; one false sticks until
     * setLoadCount resets it.
     */
    private boolean hasData = true;
    /**
     * Set by finishOnStart when canStart fails; initContent then calls finish instead of initViews
     * and initData.
     */
    private boolean finishOnCreate = false;

    /**
     * Guide overlays currently attached to the decor view, keyed by the same preference key that
     * records they were shown.
     */
    protected Map<String, View> overlayViews = new HashMap<>();

    /**
     * True only while a toolbar navigation click runs onBackPressed, so the back statistics can
     * tell a toolbar click from a hardware back press.
     */
    protected boolean backPressedByUser = false;

    /**
     * Shared by every LoadView this activity creates; a refresh request is forwarded to
     * onRefresh2, which subclasses override to reload.
     */
    RefreshableView.OnRefreshListener refreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onRefresh2();
        }
    };


    /**
     * Looks in the activity window first, and falls back to the swipe-back helper's lookup only
     * when the window returns null and the helper exists.
     */
    @Override
    public View findViewById(int id) {
        View foundView = super.findViewById(id);
        return foundView == null && parallaxHelper != null ? parallaxHelper.findViewById(id) : foundView;

    }

    /**
     * @param savedInstanceState This Activity object's last saved state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras and URI are parsed before super.onCreate so that canStart, checked next, can test
        // fields the subclass filled in; parseExtras is skipped when the intent carries no extras.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.size() > 0) {
                parseExtras(bundle);
            }
            if (intent.getData() != null) {
                onParseUri(intent.getData());
            }
        }

        // finishOnStart only sets a flag: the frame is still built, and the finish happens later
        // in initContent.
        if (!canStart()) {
            finishOnStart();
        }

        // TODO 上面是预处理工作，如果不满足某些前置条件，应该直接调用finishOnStart方法
        super.onCreate(savedInstanceState);
        // Created before the layout is set; initContent later calls its onPostCreate, and
        // onDestroy calls onActivityDestroy.
        parallaxHelper = new com.github.anzewei.parallaxbacklayout.ParallaxBackActivityHelper(this);
        setContentView(R.layout.piv__base_activity);
        // state_bar
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the translucent status flag is cleared, because a translucent status bar
            // ignores the window's status bar color set below.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Subclasses returning true from shouldUseCustomStatusBar keep their own color instead
            // of the default one.
            if (!shouldUseCustomStatusBar()) {
                setStatusBarColor(ActivityCompat.getColor(this, R.color.core__status_bar_color));
            }
        }

        activityContent = (ViewGroup) findViewById(R.id.activity_content);
        topBarContainer = (ViewGroup) findViewById(R.id.top_bar_container);
        topBarDivider = findViewById(R.id.top_bar_divider);

        // The toolbar is added only when hasTopBar is true and createToolbar returns non-null;
        // otherwise the toolbar field stays null and the divider keeps its layout visibility.
        if (hasTopBar()) {
            toolbar = createToolbar();
            if (toolbar != null) {
                topBarContainer.addView(toolbar);
                if (shouldShowTopBarDivider()) {
                    topBarDivider.setVisibility(View.VISIBLE);
                }
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is raised only for the duration of onBackPressed so that its
                        // statistics record a toolbar back click; it is reset right after.
                        backPressedByUser = true;
                        onBackPressed();
                        backPressedByUser = false;
                    }
                });
            }
        }

        initContent(savedInstanceState);

        // event
        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        // A receiver is registered only when onPrepareEvents added at least one event type, and it
        // forwards each event to this activity's handleEvent.
        if (events.size() > 0) {
            eventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BaseActivity.this.handleEvent(event);
                }
            };
            EventUtils.registerReceiver(this, eventReceiver, events.toArray(new Class[events.size()]));
        }
    }

    /**
     * Inflates the subclass layout into the content area, then runs the subclass setup unless
     * finishOnStart was called.
     */
    public void initContent(@Nullable Bundle savedInstanceState) {
        if (!isFitsSystemWindow()) {
            activityContent.setFitsSystemWindows(false);
        }
        int layoutId = getLayoutId();
        // A layout id of 0 or less adds nothing, which leaves the content area empty.
        if (layoutId > 0) {
            if (isLoadViewEnabled()) {
                // With the load view enabled, the subclass layout becomes its data view, and the
                // page stays ON_LOADING until a subclass sets another status.
                loadView = new LoadView(this);
                loadView.setOnRefreshListener(refreshListener);
                activityContent.addView(loadView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View data = LayoutInflater.from(this).inflate(layoutId, loadView, false);
                loadView.setDataView(data);
                loadView.setStatus(LoadView.Status.ON_LOADING);
            } else {
                View data = LayoutInflater.from(this).inflate(layoutId, null, false);
                activityContent.addView(data, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // The statistics name serves as the default title; subclasses can replace it in initViews,
        // which runs afterwards.
        setTitle(getStatName());

        if (finishOnCreate) {
            finish();
        } else {
            parallaxHelper.onPostCreate();
            initViews(savedInstanceState);
            initData();
        }
    }

    /**
     * Starts a batch of loadCount loads and resets the data flag; call it before the loads whose
     * results reach onLoadFinished.
     */
    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
        this.hasData = true;
    }

    /**
     * Counts down one finished load and sets the final status once the count reaches zero. For
     * example, after setLoadCount(2), onLoadFinished(true) leaves the count at 1 and changes
     * nothing, and a later onLoadFinished(false) brings it to 0 and shows NO_DATA.
     */
    protected void onLoadFinished(boolean hasData) {
        if (this.hasData) {//当有一个false出现后，则不用再判断了
            this.hasData = hasData;
        }
        loadCount--;
        if (loadCount <= 0) {
            // Calls past zero reset the count to 0 instead of leaving it negative.
            loadCount = 0;
            if (this.hasData) {
                getLoadView().setStatus(LoadView.Status.HAS_DATA);
            } else {
                getLoadView().setStatus(LoadView.Status.NO_DATA);
            }
        }
    }

    public ParallaxBackLayout getParallaxBackLayout() {
        return parallaxHelper.getBackLayout();
    }


    public void setSwipeEnabled(boolean enabled) {
        parallaxHelper.setBackEnable(enabled);
    }

    /**
     * Finishes the activity held by the swipe-back helper.
     */
    public void finishActivity() {
        parallaxHelper.getActivity().finish();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Releases the swipe-back helper, the loading dialog and the event receiver; the receiver
        // is unregistered only if onCreate registered one.
        super.onDestroy();
        parallaxHelper.onActivityDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (eventReceiver != null) {
            EventUtils.unregisterReceiver(this, eventReceiver);
        }
    }

    /**
     * Applies the color through the parent and, from API 21, also sets it directly on the window;
     * both branches make the same call.
     */
    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Shows a full-screen guide image the first time a key is seen. The preference defaults to
     * true and is written false as soon as the image is added, so later calls return false without
     * showing anything.
     */
    @Override
    public boolean showGuideOnce(final String key, @DrawableRes int resId) {
        if (PreferenceUtils.getBoolean(key, true)) {
            ImageView iv = new ImageView(BaseActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(resId);
            final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            overlayViews.put(key, iv);
            decorView.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The status bar is made transparent while the guide covers the window; removeOverlay
            // restores the default color.
            setStatusBarColor(0x00000000);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeOverlay(key, decorView, v);
                }
            });
            PreferenceUtils.putBoolean(key, false);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Detaches one guide overlay, restores the default status bar color and passes its key to
     * onOverlayRemoved.
     */
    protected void removeOverlay(final String key, final ViewGroup decorView, View v) {
        overlayViews.remove(key);
        decorView.removeView(v);
        setStatusBarColor(ContextCompat.getColor(this, R.color.core__status_bar_color));
        onOverlayRemoved(key);
    }

    protected boolean dismissOverlay() {
        if (overlayViews != null && overlayViews.size() > 0) {
            // Only one overlay is removed per call, namely the first in HashMap iteration order,
            // which need not be the order they were shown.
            Map.Entry<String, View> entry = overlayViews.entrySet().iterator().next();
            String key = entry.getKey();
            View view = entry.getValue();
            final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            removeOverlay(key, decorView, view);
            return true;
        }
        return false;
    }

    protected void onOverlayRemoved(String key) {
    }

    /**
     * A back press first closes a guide overlay and is consumed if it does; only when there is no
     * overlay does it go on to the normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissOverlay()) {
                handled = true;
            }
        }

        if (handled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets the color through the parent only, skipping the direct window call that
     * setStatusBarColor above makes.
     */
    protected void setStatusBarColorCompat(int color) {
        super.setStatusBarColor(color);
    }

    protected boolean shouldShowTopBarDivider() {
        return true;
    }

    /** Whether the page keeps clear of the status bar (false: it draws behind it). */
    protected boolean isFitsSystemWindow() {
        return true;
    }

    protected boolean hasTopBar() {
        return true;
    }

    protected Toolbar createToolbar() {
        return new CustomToolBar(this);
    }

    protected boolean isLoadViewEnabled() {
        return false;
    }

    /**
     * Called by onCreate when canStart fails; it defers the finish until the base layout is built.
     */
    protected void finishOnStart() {
        finishOnCreate = true;
    }

    /**
     * 返回true时不设置默认的状态栏颜色
     */
    protected boolean shouldUseCustomStatusBar() {
        return false;
    }

    /**
     * 是否可以启动
     */
    protected boolean canStart() {
        return true;
    }

    @Override
    public void onParseUri(Uri uri) {
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventTypes) {
    }

    @Override
    public <E extends Event> void handleEvent(E e) {
    }

    /**
     * Uses the field directly, so a load view must already exist, as it does when
     * isLoadViewEnabled returns true or after getLoadView.
     */
    protected void showLoadingState() {
        loadView.setStatus(LoadView.Status.ON_LOADING);
    }

    protected void showDataState() {
        loadView.setStatus(LoadView.Status.HAS_DATA);
    }

    /** HAS_DATA or NO_DATA on the load view. */
    protected void setHasData(boolean hasData) {
        getLoadView().setStatus(hasData ? LoadView.Status.HAS_DATA : LoadView.Status.NO_DATA);
    }

    protected void onRefresh2() {
    }

    /**
     * Creates a load view on demand when none exists, for example when isLoadViewEnabled is false;
     * such a view is not added to the layout here.
     */
    public LoadView getLoadView() {
        if (loadView == null) {
            loadView = new LoadView(this);
            loadView.setOnRefreshListener(refreshListener);
        }
        return loadView;
    }

    public void showLoading() {
        showLoadingDialog("正在加载");
    }

    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    /**
     * Does nothing while the activity is finishing; the dialog is created on first use and reused
     * by later calls.
     */
    public void showLoadingDialog(String msg) {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading(msg);
        }
    }

    public void updateLoadingDialog(String msg) {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.updateMessage(msg);
        }
    }

    /**
     * Dismisses the dialog only if it is showing; onDestroy dismisses it as well.
     */
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBehaviorStatistics.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserBehaviorStatistics.onPagePause(this);
    }

    /**
     * Defaults to false; subclasses that want page statistics return true.
     */
    @Override
    public boolean isStatEnabled() {
        return false;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    /**
     * The back event is logged after the normal back handling: as a toolbar click when
     * backPressedByUser is set, and as a key press otherwise.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backPressedByUser) {
            UserBehaviorStatistics.onEventClickBack(this);
        } else {
            UserBehaviorStatistics.onEventPressBack(this);
        }
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    /**
     * Runs last in initContent, after initViews, so the views it fills are already set up.
     */
    protected abstract void initData();

    /**
     * 初始化一些东西，如必须要的参数等，如果不满足条件，则需要finish
     */
    protected abstract void parseExtras(Bundle savedInstanceState);

    /**
     * Runs after the layout is inflated and the swipe-back helper is post-created; it is skipped
     * when the activity finishes on start.
     */
    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract int getLayoutId();
}
