/*
 * Base activity that builds each screen inside a shared frame. It inflates a fixed layout, places
 * a toolbar in the top container and puts the subclass layout or a fragment in the content
 * container, then calls the ActivityContract hooks in a fixed order. The subclass lists broadcast
 * events, and a receiver forwards them back to the two handleBroadcastEvent overloads; onDestroy
 * unregisters it. Back presses and toolbar navigation are reported to user-behavior statistics
 * through the fragment most recently set by replaceFragment.
 */
package cn.callalin.bitauto.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.fragment.KeyEventHandler;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.view.toolbar.BitautoToolBar;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BitautoBaseActivity extends CallalinActivity implements ActivityContract {

    /**
     * Fragment most recently shown by replaceFragment; it serves as the statistics provider for
     * back events.
     */
    private Fragment fragment;
    private BroadcastEventReceiver broadcastEventReceiver;
    private ViewGroup contentContainer;

    private Toolbar toolBar;

    /**
     * Subclasses fill this list inside registerBroadcastEvents; if it stays empty, no receiver is
     * created.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<Class<? extends BroadcastEvent>>();

    @Override
    public int getLayoutId() {
        // Zero means no layout is inflated into the content container, which leaves that container
        // for a fragment added with replaceFragment.
        return 0;
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents) {

    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {

    }

    @Override
    public void handleBroadcastEvent(Intent intentEventAdapter) {

    }

    @Override
    public <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent) {
        BroadcastEventUtils.sendBroadcastEvent(this, broadcastEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__base_activity);
        if (isFitsSystemWindow()) {
            setFitsSystemWindow(true);
        }
        // Extras are read before the views are built, so subclasses can use them in onCreated;
        // getExtras returns null when the intent carries none.
        initExtras(getIntent().getExtras());

        ViewGroup toolBarContainer = (ViewGroup) findViewById(R.id.bitauto__top_bar_container);
        contentContainer = (ViewGroup) findViewById(R.id.bitauto__activity_content_container);

        if (getToolBar() != null) {
            toolBar = getToolBar();
        }

        // A navigation click first finishes the activity, then logs the back click against the
        // current fragment's statistics provider.
        if (toolBar != null) {
            toolBarContainer.addView(toolBar);
            setSupportActionBar(toolBar);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    StatisticsUserBehaviorUtils.onEventClickBack(getFragmentUserBehaviorStatProvider());
                }
            });
        }

        if (getLayoutId() > 0) {
            View contentView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            // Index 0 puts the inflated layout beneath any views already in the container.
            contentContainer.addView(contentView, 0);
        }

        // onCreated runs after the toolbar and content views exist, so subclasses can look up
        // views here.
        onCreated();

        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new BroadcastEventReceiver(broadcastEvents) {

                @Override
                public void handleBroadcastEvent(BroadcastEvent broadcastEvent) {
                    BitautoBaseActivity.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intentEventAdapter) {
                    BitautoBaseActivity.this.handleBroadcastEvent(intentEventAdapter);
                }
            };
            BroadcastEventUtils.registerReceivers(this, broadcastEventReceiver, broadcastEvents);
        }
    }

    /** Whether the content keeps clear of the status bar; screens that need it return true. */
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastEventUtils.unregisterReceiver(this, broadcastEventReceiver);
    }

    @Override
    public <T extends View> T findCastedViewById(int resId) {
        return (T) findViewById(resId);
    }

    protected Toolbar getToolBar() {
        return new BitautoToolBar(this);
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * Set by the first replaceFragment call; it makes onSaveInstanceState discard the saved
     * fragment state.
     */
    private boolean replaceFragment = false;

    /**
     * Does nothing once the activity is finishing. Given arguments are merged into the fragment's
     * existing Bundle, overwriting equal keys, or become its arguments if it has none. The commit
     * allows state loss, so it does not throw after state has been saved.
     */
    protected void replaceFragment(Fragment fragment, Bundle arguments) {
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
            this.fragment = fragment;
            replaceFragment = true;
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolBar != null) {
            toolBar.setTitle(titleId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && replaceFragment) {
            // Removing the support library's saved-fragments key means fragments placed by
            // replaceFragment are not recreated from saved state on restore.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here and never reaches fragments or the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // Each attached fragment that implements KeyEventHandler is offered the key in list order;
        // the first one to return true ends the search.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (CollectionUtils.isNotEmpty(fragmentList)) {
            for (Fragment f : fragmentList) {
                if (f instanceof KeyEventHandler && ((KeyEventHandler) f).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUserBehaviorUtils.onEventPressBack(getFragmentUserBehaviorStatProvider());
    }

    /**
     * Returns null when no fragment was set or when the fragment does not provide statistics.
     */
    final UserBehaviorStatProvider getFragmentUserBehaviorStatProvider() {
        return fragment != null && fragment instanceof UserBehaviorStatProvider ? (UserBehaviorStatProvider) fragment : null;
    }
}
