/*
 * Base activity that builds a shared screen frame: an optional toolbar above a content container
 * that holds either a subclass layout or a fragment. onCreate runs a fixed sequence of hooks
 * (handleExtras with the launch extras, toolbar setup, layout inflation, initViews, then
 * registerEvents), so subclasses override these hooks instead of onCreate. If registerEvents adds
 * any event classes, a receiver forwards events and raw intents to onBroadcastEvent and
 * onBroadcastIntent, and onDestroy unregisters it. Key presses are offered to KeyEventHandler
 * fragments before the default handling.
 */
package cn.callalin.android.butchermall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.android.butchermall.base.view.toolbar.ButcherToolBar;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.fragment.KeyEventHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class ButcherBaseActivity extends CallalinActivity implements PageCallback {

    private Toolbar toolbar;
    private ViewGroup contentContainer;

    // 广播接收者相关
    private BroadcastEventReceiver broadcastReceiver;
    /**
     * Subclasses fill this in registerEvents during onCreate. If it stays empty, no receiver is
     * created.
     */
    private List<Class<? extends BroadcastEvent>> eventClasses = new ArrayList<>();

    /**
     * Set once a fragment has been placed in the content container, which makes
     * onSaveInstanceState drop the saved fragment state.
     */
    private boolean fragmentReplaced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.butcher__base_activity);

        // 解析参数
        handleExtras(getIntent().getExtras());

        ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.bitauto__top_bar_container);
        contentContainer = (ViewGroup) findViewById(R.id.bitauto__activity_content_container);

        // Returning null from createToolbar leaves the screen without a toolbar and skips the
        // setup below.
        if (createToolbar() != null) {
            toolbar = createToolbar();
        }

        if (toolbar != null) {
            toolbarContainer.addView(toolbar);
            setSupportActionBar(toolbar);
            // The navigation icon closes the activity through the overridden finish, so the soft
            // keyboard is hidden first.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // A layout id of 0 means the subclass adds no layout of its own, for example when its
        // content comes only from showFragment.
        if (getLayoutId() > 0) {
            View view = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            // Inserted at index 0, ahead of any child the base layout already holds in the
            // container.
            contentContainer.addView(view, 0);
        }
        // Runs after the layout is attached, so subclass views can already be found here.
        initViews();

        // 广播相关
        registerEvents(eventClasses);
        // The receiver exists only when registerEvents added at least one class. Both callbacks
        // just delegate to the overridable hooks.
        if (CollectionUtils.isNotEmpty(eventClasses)) {
            broadcastReceiver = new BroadcastEventReceiver(eventClasses) {
                @Override
                public void onReceiveEvent(BroadcastEvent bcEvent) {
                    onBroadcastEvent(bcEvent);
                }

                @Override
                public void onReceiveIntent(Intent intent) {
                    onBroadcastIntent(intent);
                }
            };
            BroadcastEventUtils.registerReceivers(this, broadcastReceiver, eventClasses);
        }
    }

    @Override
    public void handleExtras(Bundle extras) {
    }

    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void registerEvents(List<Class<? extends BroadcastEvent>> eventClasses) {
    }

    public <E extends BroadcastEvent> void onBroadcastEvent(E bcEvent) {
    }

    public void onBroadcastIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When no event classes were registered, broadcastReceiver is still null at this point.
        BroadcastEventUtils.unregisterReceiver(this, broadcastReceiver);
    }

    /**
     * Default toolbar. Override to supply another Toolbar, or return null to have none.
     */
    protected Toolbar createToolbar() {
        return new ButcherToolBar(this);
    }

    protected void showFragment(Fragment fragment) {
        showFragmentWithArguments(fragment, null);
    }

    /**
     * Does nothing once the activity is finishing. Given arguments are merged into any the
     * fragment already has, with keys present in both taking the new value; otherwise they become
     * its arguments. commitAllowingStateLoss lets the replace run even after state has been saved.
     */
    protected void showFragmentWithArguments(Fragment fragment, Bundle arguments) {
        if (!isFinishing()) {
            if (arguments != null) {
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(arguments);
                } else {
                    fragment.setArguments(arguments);
                }
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bitauto__activity_content_container, fragment)
                    .commitAllowingStateLoss();
            fragmentReplaced = true;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // Mirrors the title onto the toolbar as well as the activity.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);

        if (toolbar != null) {
            toolbar.setTitle(titleId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 必须在调用super.onSaveInstanceState(outState);之后把fragment移除
        if (outState != null && fragmentReplaced) {
            // With the support library's saved fragment state removed, replaced fragments are not
            // restored automatically after the activity is recreated. The key must match the one
            // the support FragmentActivity writes.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 菜单键按下时直接消费
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Each attached fragment implementing KeyEventHandler may consume the key, in the order
        // the fragment manager lists them. The first one to return true ends the search.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (CollectionUtils.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof KeyEventHandler && ((KeyEventHandler) fragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // 退出时关闭软键盘
        try {
            // Any failure while hiding the keyboard is only logged, so super.finish still runs.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                IBinder windowToken = getWindow().getDecorView().getWindowToken();
                // The token is null when the decor view is not attached to a window, and hiding is
                // skipped then.
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            Logger.e("ButcherBaseActivity", "退出时关闭键盘", e);
        }

        super.finish();
    }
}
