/*
 * Base activity for the parallel-import screens that builds a shared shell: it reads the launch
 * Intent, asks handleIntent() whether to show content, then inflates a base layout and places a
 * toolbar, an optional LoadView and the subclass layout in it. onCreate calls the subclass hooks
 * in a fixed order: readExtras and handleUri, handleIntent, the toolbar hooks, getContentLayoutId
 * and useLoadView, initViews and initData, then collectEventClasses, whose result decides whether
 * an event receiver is registered and later unregistered. finishLoading counts down a batch
 * started by setLoadingCount to pick the LoadView's final status. One-time guide images are laid
 * over the window and removed by a tap or the back key.
 */
package cn.callalin.android.parallelvehicle.base.parallelimport;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.callalin.android.parallelvehicle.base.ParallelVehicleActivity;
import cn.callalin.android.parallelvehicle.contract.FinishAware;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.userbehavior.BaseStatProvider;
import cn.callalin.android.parallelvehicle.userbehavior.UserBehaviorStatistics;
import cn.callalin.android.parallelvehicle.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import cn.callalin.android.account.ui.LoadingDialog;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平行进口车相关的Activity基类
 *
 * 整合并提供统一的功能设计
 */
public abstract class ParallelImportBaseActivity extends ParallelVehicleActivity implements FinishAware, BaseStatProvider {
    /** 侧滑返回Layout */
    private com.github.anzewei.parallaxbacklayout.ParallaxBackActivityHelper mBackLayout;

    /**
     * Created only when collectEventClasses adds at least one class; it stays null otherwise,
     * which onDestroy checks before unregistering.
     */
    private EventBroadcastReceiver eventReceiver;

    /** Activity的内容试图 */
    protected ViewGroup activityContent;

    /** 顶部栏Container */
    protected ViewGroup topBarContainer;

    /** TopBar的底边线 */
    protected View topBarDivider;

    /** 顶部工具条 */
    protected Toolbar toolbar;

    /** 加载试图 */
    protected LoadView loadView;

    /** 加载对话框 */
    protected LoadingDialog loadingDialog;

    /**
     * Loads still pending in the current batch; set by setLoadingCount, lowered by finishLoading
     * and held at zero or above there.
     */
    private int loadingCount;

    /** 有否加载到数据，用于显示正常列表还是无数据列表 */
    private boolean dataLoaded = true;

    /** 不显示内容*/
    private boolean finishOnCreate = false;

    /** 当前展示的引导界面 */
    Map<String, View> guideViews = new HashMap<>();

    /** 是否点击顶部栏返回按钮返回 */
    protected boolean backNavigation = false;

    /**
     * Searches the activity's own view tree first and falls back to the swipe-back helper only
     * when nothing is found and the helper exists; the cast is unchecked, so a wrong target type
     * fails where the result is assigned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && mBackLayout != null) {
            return (T) mBackLayout.findViewById(id);
        } else
            return (T) view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and data are read before super.onCreate, so fields set in readExtras and
        // handleUri are ready when handleIntent runs; extras are passed on only when the bundle
        // holds at least one entry.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.size() > 0) {
                readExtras(bundle);
            }

            if (intent.getData() != null) {
                handleUri(intent.getData());
            }
        }
        // A false result, by default from hasSubmitInfo() && hasRequiredData(), only marks the
        // content as disabled; the layout is still built and setupContentView then finishes the
        // activity instead of calling initViews and initData.
        if (!handleIntent()) {
            disableContent();
        }

        super.onCreate(savedInstanceState);

        // The helper exists only from here on, so findViewById calls made earlier get no fallback
        // and setSwipeBackEnabled must not be called before this point.
        mBackLayout = new com.github.anzewei.parallaxbacklayout.ParallaxBackActivityHelper(this);

        setContentView(R.layout.piv__parallel_import_base_activity);

        // 设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!useTransparentStatusBar()) {
                setStatusBarColor(ActivityCompat.getColor(this, R.color.core__status_bar_color));
            }
        }

        // These ids belong to the base layout, so every subclass has them; topBarContainer and
        // topBarDivider are used below without null checks.
        activityContent = (ViewGroup) findViewById(R.id.activity_content);
        topBarContainer = (ViewGroup) findViewById(R.id.top_bar_container);
        topBarDivider = findViewById(R.id.top_bar_divider);

        if (useToolbar()) {
            // 初始化顶部栏
            toolbar = createToolbar();
            if (toolbar != null) {
                topBarContainer.addView(toolbar);
                // The divider is only ever made visible here, so when showTopBarDivider returns
                // false its visibility is whatever the base layout declares.
                if (showTopBarDivider()) {
                    topBarDivider.setVisibility(View.VISIBLE);
                }

                setSupportActionBar(toolbar);
                // The flag is set before onBackPressed so the back statistic records a toolbar tap
                // rather than a hardware back press.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backNavigation = true;
                        onBackPressed();
                    }
                });
            }
        }

        setupContentView(savedInstanceState);

        // 初始化EventBroadcastReceiver
        List<Class<? extends Event>> eventClasses = new ArrayList<>();
        collectEventClasses(eventClasses);
        if (eventClasses.size() > 0) {
            eventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    onEvent(event);
                }
            };
            com.solvino.qichebaojia.lib.base.event.EventUtils.registerReceiver(this, eventReceiver, eventClasses.toArray(new Class[eventClasses.size()]));
        }
    }

    /**
     * A layout id of zero or less adds no content view, which is the default since getLayoutId
     * returns 0. With useLoadView the inflated layout becomes the LoadView's data view and starts
     * in ON_LOADING, so the subclass must later call finishLoading or set another status to reveal
     * it. In every case the title is set from getStatName before the finishOnCreate check.
     */
    public void setupContentView(Bundle savedInstanceState) {
        int contentLayoutId = getContentLayoutId();
        if (contentLayoutId <= 0) {
        } else if (useLoadView()) {
            // 初始化loadView
            loadView = new LoadView(this);
            loadView.setOnRefreshListener(refreshListener);
            // Both -1 values are MATCH_PARENT, so the view fills the content area.
            activityContent.addView(loadView, new ViewGroup.LayoutParams(-1, -1));

            View dataView = LayoutInflater.from(this)
                    .inflate(contentLayoutId, loadView, false);
            loadView.setDataView(dataView);
            loadView.setStatus(LoadView.Status.ON_LOADING);
        } else {
            View dataView = LayoutInflater.from(this)
                    .inflate(contentLayoutId, null, false);
            activityContent.addView(dataView, new ViewGroup.LayoutParams(-1, -1));
        }

        setTitle(getStatName());

        // When content is disabled the activity finishes here and neither initViews nor initData
        // runs, so those hooks can assume the intent checks passed.
        if (finishOnCreate) {
            finish();
        } else {
            mBackLayout.onPostCreate();

            // 初始化视图和数据
            initViews(savedInstanceState);
            initData();
        }
    }

    /**
     * Starts a batch of loads and resets dataLoaded to true, so an empty result from an earlier
     * batch does not carry into the new one.
     */
    public void setLoadingCount(int loadingCount) {
        this.loadingCount = loadingCount;
        dataLoaded = true;
    }

    /**
     * Once any call passes false, dataLoaded stays false for the rest of the batch. For example,
     * after setLoadingCount(2), finishLoading(true) leaves the count at 1 with no status change,
     * then finishLoading(false) takes it to 0 and shows NO_DATA. A call beyond the set count drops
     * the count to -1, which is reset to 0, and applies the status again from the kept result.
     */
    protected void finishLoading(boolean dataLoaded) {
        if (this.dataLoaded) {
            this.dataLoaded = dataLoaded;
        }

        loadingCount--;
        if (loadingCount <= 0) {
            loadingCount = 0;

            if (this.dataLoaded) {
                // getLoadView creates a LoadView when none exists, and a view created that way is
                // not attached to the layout.
                getLoadView().setStatus(LoadView.Status.HAS_DATA);
            } else {
                getLoadView().setStatus(LoadView.Status.NO_DATA);
            }
        }
    }

    public void setSwipeBackEnabled(boolean enabled) {
        mBackLayout.setBackEnable(enabled);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so the parent reports the destruction to the debug monitor
        // before the swipe-back helper and the event receiver are released.
        super.onDestroy();

        mBackLayout.onActivityDestroy();
        if (eventReceiver != null) {
            com.solvino.qichebaojia.lib.base.event.EventUtils.unregisterReceiver(this, eventReceiver);
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
        // On API 21 and up the color is also written to the window directly; on older versions
        // only the superclass call applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * The preference flag for the key defaults to true and is set to false right after the image
     * is added, so each key's guide appears at most once while that preference is kept. The image
     * fills the decor view, covering the toolbar, and the status bar turns transparent while it
     * shows. Returns whether a guide was added.
     */
    public boolean showGuideImage(final String key, @DrawableRes final int guideResId) {
        boolean guideShowed = false;

        if (PreferenceUtils.getBoolean(key, true)) {
            ImageView guideView = new ImageView(this);
            guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideView.setImageResource(guideResId);

            final ViewGroup vc = (ViewGroup) getWindow().getDecorView();

            guideViews.put(key, guideView);

            vc.addView(guideView, new ViewGroup.LayoutParams(-1, -1));

            setStatusBarColor(Color.TRANSPARENT);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeGuideView(key, vc, v);
                }
            });
            PreferenceUtils.putBoolean(key, false);

            guideShowed = true;
        }

        return guideShowed;
    }

    /**
     * Restores the status bar to core__status_bar_color, not to any color set before the guide,
     * then notifies the subclass through onGuideDismissed.
     */
    private void removeGuideView(String key, ViewGroup vc, View v) {
        guideViews.remove(key);
        vc.removeView(v);
        setStatusBarColor(ContextCompat.getColor(this, R.color.core__status_bar_color));
        onGuideDismissed(key);
    }

    /**
     * Removes one guide per call, whichever entry the HashMap iterator returns first, so with
     * several guides open their removal order is unspecified; returns whether one was removed.
     */
    protected boolean dismissGuide() {
        boolean dismissed = false;

        if (guideViews != null && guideViews.size() > 0) {
            Map.Entry<String, View> entry = guideViews.entrySet().iterator().next();
            String key = entry.getKey();
            View guideView = entry.getValue();

            ViewGroup vc = (ViewGroup) getWindow().getDecorView();

            removeGuideView(key, vc, guideView);

            dismissed = true;
        }

        return dismissed;
    }

    protected void onGuideDismissed(String guideKey) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open guide and is consumed; normal back handling runs only
        // when no guide is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && dismissGuide()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected boolean showTopBarDivider() {
        return true;
    }

    protected boolean useToolbar() {
        // The toolbar is shown by default and left out only when a subclass reports its title bar
        // hidden.
        return !isTitleBarHidden();
    }

    protected Toolbar createToolbar() {
        return new CustomToolBar(this);
    }

    protected boolean useLoadView() {
        return false;
    }

    protected void disableContent() {
        finishOnCreate = true;
    }

    protected boolean useTransparentStatusBar() {
        return false;
    }

    /**
     * The screen's content is built only when both checks pass; either returning false ends the
     * activity in setupContentView.
     */
    protected boolean handleIntent() {
        return hasSubmitInfo() && hasRequiredData();
    }

    public void handleUri(Uri uri) {

    }

    /** The detail screen builds its content in initContent instead. */
    protected void initViews(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    /**
     * Called once, after initViews, and only when the activity was not finished during creation.
     */
    abstract protected void initData();

    /** The hooks under the publish screens' names: the layout, the extras, a missing form ends the screen, no toolbar. */
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    protected void readExtras(Bundle extras) {
        readArguments(extras);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void readArguments(Bundle arguments) {
    }

    protected boolean hasSubmitInfo() {
        return true;
    }

    /** The detail screen's name for hasSubmitInfo: without its data the screen ends. */
    protected boolean hasRequiredData() {
        return true;
    }

    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Both methods go through the loading dialog helpers below, so the isFinishing and isShowing
     * checks apply here as well.
     */
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void collectEventClasses(List<Class<? extends Event>> eventClasses) {

    }

    public <E extends Event> void onEvent(E event) {

    }

    /**
     * Reads the field directly, so loadView must already exist, through useLoadView or an earlier
     * getLoadView call.
     */
    protected void showLoadingStatus() {
        loadView.setStatus(LoadView.Status.ON_LOADING);
    }

    /**
     * Override in subclass to achieve refresh from loadView, need not to call super method
     */
    protected void onRefresh2() {

    }

    /**
     * Shared by every LoadView this activity creates; a pull to refresh is forwarded to
     * onRefresh2.
     */
    RefreshableView.OnRefreshListener refreshListener = new RefreshableView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onRefresh2();
        }
    };


    /**
     * A view created here is not added to activityContent; only setupContentView attaches a
     * LoadView to the layout.
     */
    public LoadView getLoadView() {
        // 未初始化时按需创建
        if (loadView == null) {
            loadView = new LoadView(this);
            loadView.setOnRefreshListener(refreshListener);
        }

        return loadView;
    }

    protected void showLoadingDialog(String message) {
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            // The dialog is built on first use and reused for later messages.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading(message);
        }
    }

    protected void dismissLoadingDialog() {
        // Dismissing only a showing dialog makes this a no-op when no dialog was ever created.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page resume and pause are reported to UserBehaviorStatistics for every subclass.
        UserBehaviorStatistics.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        UserBehaviorStatistics.onPagePause(this);
    }

    // region Implements for BaseStatProvider
    @Override
    public boolean shouldRecordStatistics() {
        // 默认关闭统计，由子类决定是否开启
        return false;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // No key properties by default.
        return null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the event is recorded as a toolbar back when
        // backNavigation is set, otherwise as a hardware back press.
        super.onBackPressed();

        if (backNavigation) {
            UserBehaviorStatistics.onEventClickBack(this);
        } else {
            UserBehaviorStatistics.onEventPressBack(this);
        }
    }

    // endregion

    @Override
    public boolean isFinished() {
        // FinishAware's check maps directly onto the activity's isFinishing state.
        return isFinishing();
    }
}
