/*
 * Gives every fragment shown inside a tab host the same setup steps the base activity uses.
 * onCreate passes arguments to initExtras and registers a local broadcast receiver for the event
 * classes listed by onPrepareEvents; onDestroy unregisters it. Once the parent class reports the
 * layout inflated, onInflated runs the view, presenter, listener, after-views and data hooks in
 * that order. The toolbar belongs to the hosting activity rather than to the fragment.
 */
package com.solvino.qichebaojia.lib.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.TabHostFragment;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc McbdBaseFragment，所有「需要被FakeTabHost管理」的fragment都需要继承这个类
 */

public abstract class McbdFakeTabHostFragment extends TabHostFragment implements FragmentContract {

    /**
     * Null unless onCreate found at least one event class to listen for.
     */
    private EventBroadcastReceiver eventBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // initExtras is never called with null; a fragment created without arguments skips it.
            initExtras(getArguments());
        }
        // 注册广播
        List<Class<? extends Event>> list = new ArrayList<>();
        onPrepareEvents(list);
        if (list.size() > 0) {
            eventBroadcastReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    McbdFakeTabHostFragment.this.handleEvent(event);
                }
            };
            // Registered against the activity context; it must still be attached here because
            // onDestroy unregisters through getActivity() too.
            EventUtils.registerReceiver(getActivity(), eventBroadcastReceiver, list.toArray(new Class[list.size()]));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消广播
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(getActivity(), eventBroadcastReceiver);
        }
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // The parent class runs first so contentView is set before initViews looks up child views.
        super.onInflated(view, savedInstanceState);
        // 初始化view相关
        initViews();
        // 初始化Presenters
        initPresenters();
        // 初始化listeners
        initListeners();
        // 执行afterViews
        afterViews();
        // 加载数据
        onInitData();
    }

    @Override
    protected int getLayoutResId() {
        // The layout id comes from getLayoutId, so subclasses declare the layout the same way
        // base-activity subclasses do.
        return getLayoutId();
    }


    @Override
    public <T extends View> T findCastedViewById(int id) {
        // Returns null instead of throwing when called before the view is inflated.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onStartLoading() {
    }


    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {

    }

    @Override
    public Toolbar getTopBar() {

        FragmentActivity activity = getActivity();
        // Fails the instanceof check and returns null when the host is another activity type or
        // the fragment is detached and getActivity() gives null.
        if (activity instanceof McbdBaseActivity) {
            return ((McbdBaseActivity) activity).getTopBar();
        } else {
            return null;
        }

    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> list) {

    }

    @Override
    public <E extends Event> void handleEvent(E event) {

    }

}
