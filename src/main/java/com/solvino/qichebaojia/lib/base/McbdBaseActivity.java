/*
 * Builds the shared screen frame that subclasses fill in: onCreate sets a fixed base layout,
 * places an optional toolbar in its top bar container and inflates the subclass layout into the
 * content container. It then calls the subclass hooks in a fixed order: extras, views, listeners
 * and after-views. When onPrepareEvents adds at least one event class, onCreate registers one
 * local broadcast receiver that forwards matching events to handleEvent, and onDestroy unregisters
 * it. Fragments placed with replaceFragment use the same content container as the inflated layout,
 * and getFragment reads back whichever fragment currently sits there.
 */
package com.solvino.qichebaojia.lib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.view.toolbar.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 所有Activity均应该继承这个类
 * 基本的类，每一个Activity都要集成这个类
 */

public abstract class McbdBaseActivity extends CallalinActivity implements ActivityContract {

    /**
     * Stays null when isCreateDefaultToolbar returns false or createDefaultToolbar returns null,
     * so getTopBar can return null.
     */
    private Toolbar toolBar;
    private ViewGroup contentContainer;
    /**
     * Non-null only when onCreate registered it, which lets onDestroy skip unregistering when no
     * events were asked for.
     */
    private EventBroadcastReceiver eventBroadcastReceiver;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 设置layout资源
        setContentView(R.layout.mcbd__base_activity);
        // 初始化Bundle
        initExtras(getIntent().getExtras());
        // 初始化top bar container
        ViewGroup topBarContainer = findViewById(R.id.mcbd__top_bar_container);
        // 初始化activity content container
        contentContainer = findViewById(R.id.mcbd__activity_content_container);

        // 初始化默认 Toolbar
        if (isCreateDefaultToolbar()) {
            // Subclasses can override createDefaultToolbar to supply their own toolbar while
            // keeping the back-navigation wiring below.
            toolBar = createDefaultToolbar();
        }
        if (toolBar != null) {
            topBarContainer.addView(toolBar);
            setSupportActionBar(toolBar);
            // The navigation icon acts like the system back key, so overriding onBackPressed also
            // changes what this icon does.
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // 初始化布局资源
        if (getLayoutId() > 0) {
            // Passing the container with attachToRoot false makes it apply the container's layout
            // params without attaching the view yet.
            View view = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            // Index 0 puts the layout under any views already in the container, so later-added
            // children draw above it.
            contentContainer.addView(view, 0);
        }

        // 初始化view相关
        initViews();
        // 初始化listeners
        initListeners();
        // 执行afterviews
        afterViews();

        // 注册广播
        List<Class<? extends Event>> list = new ArrayList<>();
        // Subclasses add the event classes they want here; an empty list means no receiver is
        // created or registered.
        onPrepareEvents(list);
        if (list.size() > 0) {
            eventBroadcastReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    McbdBaseActivity.this.handleEvent(event);
                }
            };
            EventUtils.registerReceiver(this, eventBroadcastReceiver, list.toArray(new Class[list.size()]));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消广播
        if (eventBroadcastReceiver != null) {
            EventUtils.unregisterReceiver(this, eventBroadcastReceiver);
        }
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller's assignment, not here.
        return (T) findViewById(id);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }


    /**
     * MCBD BASE的toolbar是固定的，通过重写该方法创建自定义的toolbar
     */
    protected Toolbar createDefaultToolbar() {
        return new CustomToolBar(this);
    }


    @Override
    public boolean isCreateDefaultToolbar() {
        return true;
    }

    @Override
    public Toolbar getTopBar() {
        return toolBar;
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> list) {
    }


    @Override
    public <E extends Event> void handleEvent(E event) {
    }

    /**
     * 根据layout ID，替换Fragment
     *
     * @param fragment Fragment
     */
    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * 根据layout ID，替换Fragment
     * bundle会被设置或者追加(merge)到fragment的arguments中
     *
     * @param fragment Fragment
     */
    protected void replaceFragment(Fragment fragment, Bundle bundle) {
        // Skipped while the activity is finishing, so no fragment is added to a screen that is
        // going away.
        if (!isFinishing()) {
            if (bundle != null) {
                // Existing arguments are merged with the new bundle, keys in the bundle
                // overwriting equal keys, instead of being replaced.
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            }
            // commitAllowingStateLoss lets this run after the activity state is saved, at the cost
            // of the change being lost if that saved state is later restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mcbd__activity_content_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    protected Fragment getFragment(){
        // Returns null when no fragment has been placed in the content container.
        return getSupportFragmentManager().findFragmentById(R.id.mcbd__activity_content_container);
    }

}
