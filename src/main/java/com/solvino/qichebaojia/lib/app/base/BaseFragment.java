package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the v3 fragments: reads arguments (initVariables), builds its views (initViews), then
 * loads (initData). With shouldShowLoadView the content sits in a LoadView that shows loading,
 * empty, error and no-network states, and retries through onLoadViewRefresh. The events named in
 * onPrepareEvents reach handleEvent while the fragment exists.
 */
public abstract class BaseFragment extends CallalinFragment implements UserBehaviorStatProvider {

    protected String fragmentTitle;
    private LoadView loadView;
    private EventBroadcastReceiver eventBroadcastReceiver;
    private boolean stopped;

    public void setTitle(String title) {
        this.fragmentTitle = title;
    }

    public String getTitle() {
        return fragmentTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getArguments() != null ? getArguments() : new Bundle());
        List<Class<? extends Event>> events = new ArrayList<>();
        onPrepareEvents(events);
        if (events.size() > 0) {
            eventBroadcastReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BaseFragment.this.handleEvent(event);
                }
            };
            EventUtils.registerReceiver(getContext(), eventBroadcastReceiver, events.toArray(new Class[events.size()]));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(getContext(), eventBroadcastReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (stopped) {
            stopped = false;
            onResumeFromBackground();
        }
    }

    /** The page shows again after it was hidden (the app in the background or another screen over it). */
    protected void onResumeFromBackground() {
    }

    public void onPrepareEvents(List<Class<? extends Event>> events) {
    }

    public <E extends Event> void handleEvent(E event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = initViews(inflater, container, savedInstanceState);
        if (!shouldShowLoadView()) {
            return content;
        }
        loadView = new LoadView(inflater.getContext());
        loadView.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadViewRefresh();
            }
        });
        loadView.addView(content);
        return loadView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void initVariables(Bundle bundle) {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected boolean shouldShowLoadView() {
        return false;
    }

    protected void onLoadViewRefresh() {
    }

    protected void showLoadView() {
        setStatus(LoadView.Status.ON_LOADING);
    }

    protected void showContent() {
        setStatus(LoadView.Status.HAS_DATA);
    }

    protected void showEmpty() {
        setStatus(LoadView.Status.NO_DATA);
    }

    protected void showError() {
        setStatus(LoadView.Status.ERROR);
    }

    protected void showNetError() {
        setStatus(LoadView.Status.NO_NETWORK);
    }

    private void setStatus(LoadView.Status status) {
        if (loadView != null) {
            loadView.setStatus(status);
        }
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public boolean isStatistic() {
        return true;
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
