/*
 * Base fragment that turns the framework's lifecycle hooks into a fixed series of setup steps.
 * onCreate passes the arguments to initExtras, collects the event types named in onPrepareEvents
 * and, if there are any, registers one receiver for them on the host activity; onDestroy
 * unregisters it. After the layout from getLayoutId is inflated, the hooks for views, presenters
 * and listeners, then afterViews and onInitData, run in that order. Most hooks are empty, so a
 * page overrides only what it needs.
 */
package com.solvino.qichebaojia.lib.base.mvp.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.ui.framework.fragment.BaseFragment2;

import com.solvino.qichebaojia.lib.base.FragmentContract;
import com.solvino.qichebaojia.lib.base.McbdBaseActivity;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.McEventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.McEventUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class McbdBaseFragment extends BaseFragment2 implements FragmentContract {
    private McEventBroadcastReceiver eventBroadcastReceiver;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initExtras(getArguments());
        }
        List<Class<? extends Event>> listenerList = new ArrayList<>();
        onPrepareEvents(listenerList);
        // When no event types are requested, no receiver is created, and onDestroy skips
        // unregistering because the field stays null.
        if (listenerList.size() > 0) {
            eventBroadcastReceiver = new McEventBroadcastReceiver(this);
            {
                McEventUtils.registerReceiver(getActivity(), eventBroadcastReceiver, listenerList.toArray(new Class[listenerList.size()]));
            }
        }
        // Runs last, after arguments and event registration, so subclass setup can rely on both.
        childOnCreate(savedInstanceState);
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBroadcastReceiver != null) {
            McEventUtils.unregisterReceiver(getActivity(), eventBroadcastReceiver);
        }
    }

    protected void childOnCreate(Bundle savedInstanceState) {

    }


    @Override
    protected void onInflated(View contentView, @Nullable Bundle savedInstanceState) {
        // Views exist before presenters and listeners are set up, and data loading starts only
        // after all of them.
        initViews();
        initPresenters();
        initListeners();
        afterViews();
        onInitData();
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public <T extends View> T findCastedViewById(@IdRes int id) {
        // Returns null before inflation. The cast is unchecked, so a wrong T fails only where the
        // result is used.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {

    }

    @Nullable
    @Override
    public Toolbar getTopBar() {
        FragmentActivity activity = getActivity();
        // Only a McbdBaseActivity host supplies a top bar; any other host gives null.
        if (activity instanceof McbdBaseActivity) {
            return ((McbdBaseActivity) activity).getTopBar();
        } else {
            return null;
        }
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> listenerList) {

    }

    @Override
    public <E extends Event> void handleEvent(E event) {

    }

    /** Keys the hosting activity hands on; none is handled unless a page overrides this. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
