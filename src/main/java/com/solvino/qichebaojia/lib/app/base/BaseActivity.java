package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the v3 activities: reads the intent's extras (readArguments), closes when they are
 * invalid, sets the layout (getLayoutId), registers the events of onPrepareEvents, builds the views
 * (initViews) and loads (initData). With isLoadViewEnabled the layout sits in a LoadView whose
 * retry calls onRetry. Pages name these steps in one of several ways; each pair is chained.
 */
public abstract class BaseActivity extends CallalinActivity implements UserBehaviorStatProviderA {

    private LoadView loadView;
    private EventBroadcastReceiver eventBroadcastReceiver;
    /** True once the toolbar's back arrow, rather than the back key, has closed the screen. */
    protected boolean navigationBackClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        readArguments(extras != null ? extras : new Bundle());
        if (!verityVariables() || !checkArguments()) {
            argumentsInvalid();
            return;
        }
        if (getSupportActionBar() != null) {
            if (!shouldShowToolbar() || !shouldCreateDefaultToolbar()) {
                getSupportActionBar().hide();
            } else if (!shouldShowToolbarDivider()) {
                getSupportActionBar().setElevation(0);
            }
        }
        View content = getLayoutInflater().inflate(getLayoutId(), null);
        if (isLoadViewEnabled()) {
            loadView = new LoadView(this);
            loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRetry();
                }
            });
            loadView.addView(content);
            setContentView(loadView);
        } else {
            setContentView(content);
        }
        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        if (events.size() > 0) {
            eventBroadcastReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BaseActivity.this.handleEvent(event);
                }
            };
            EventUtils.registerReceiver(this, eventBroadcastReceiver, events.toArray(new Class[events.size()]));
        }
        initViews(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(this, eventBroadcastReceiver);
        }
    }

    /** The layout; pages name it here or in initContentView. */
    protected int getLayoutId() {
        return initContentView();
    }

    protected int initContentView() {
        return 0;
    }

    /** Hands the intent's extras to whichever of initVariables / parseArguments / restoreArguments the page uses. */
    protected void readArguments(Bundle arguments) {
        initVariables(arguments);
        parseArguments(arguments);
        restoreArguments(arguments);
    }

    protected void initVariables(Bundle arguments) {
    }

    protected void parseArguments(Bundle arguments) {
    }

    protected void restoreArguments(Bundle arguments) {
    }

    protected boolean verityVariables() {
        return true;
    }

    protected boolean checkArguments() {
        return true;
    }

    /** The page cannot work with the arguments it was given: it closes. */
    protected void argumentsInvalid() {
        finish();
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    protected void initViews(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected abstract void initData();

    public void onPrepareEvents(List<Class<? extends Event>> events) {
    }

    public <E extends Event> void handleEvent(E event) {
    }

    protected boolean isLoadViewEnabled() {
        return shouldShowLoadView();
    }

    protected boolean shouldShowLoadView() {
        return false;
    }

    protected void onRetry() {
        onLoadViewRefresh();
    }

    protected void onLoadViewRefresh() {
    }

    public LoadView getLoadView() {
        return loadView;
    }

    protected void showLoadingView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    protected void showLoadView() {
        showLoadingView();
    }

    protected void showContent() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.HAS_DATA);
        }
    }

    protected void showError() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ERROR);
        }
    }

    protected void showNetError() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.NO_NETWORK);
        }
    }

    public boolean isStatisticsEnabled() {
        return needsStatistics();
    }

    public boolean needsStatistics() {
        return true;
    }

    @Override
    public boolean isStatistic() {
        return isStatisticsEnabled();
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
