package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.Map;

/**
 * Base of the v3 activities: reads the intent's extras (readArguments), sets the layout
 * (getLayoutId), builds the views (initViews) and loads (initData). With isLoadViewEnabled the
 * layout sits in a LoadView whose retry calls onRetry.
 */
public abstract class BaseActivity extends CallalinActivity implements UserBehaviorStatProviderA {

    private LoadView loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        readArguments(extras != null ? extras : new Bundle());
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
        initViews(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected void readArguments(Bundle arguments) {
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected boolean isLoadViewEnabled() {
        return false;
    }

    protected void onRetry() {
    }

    public LoadView getLoadView() {
        return loadView;
    }

    protected void showLoadingView() {
        if (loadView != null) {
            loadView.setStatus(LoadView.Status.ON_LOADING);
        }
    }

    public boolean isStatisticsEnabled() {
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
