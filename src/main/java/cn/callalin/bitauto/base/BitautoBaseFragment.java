/*
 * Base fragment that, once its layout is inflated, reads its arguments, builds views and registers
 * a local broadcast receiver for the event classes a subclass lists. When the view stub inflates,
 * it wires the load view's reload and status callbacks, then runs presenters, listeners, a
 * keyboard-watching layout listener and data loading, in that order. Received events are forwarded
 * to overridable handlers, and onDestroyView removes both the receiver and the layout listener. It
 * also passes activity results on to child fragments and relays resume, pause and visibility
 * changes to a user behavior interceptor for statistics.
 */
package cn.callalin.bitauto.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;
import cn.callalin.android.ui.framework.fragment.KeyEventHandler;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadErrorView;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorInterceptor;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BitautoBaseFragment extends BaseFragment2 implements FragmentContract, LoadViewDataServiceContextCallback.LoadViewSource, UserBehaviorStatProvider, KeyEventHandler {
    /**
     * Filled by registerBroadcastEvents during onInflated; the intent filter is built once from it
     * at registration.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<>();
    /**
     * Stays null when no event class was registered; BroadcastEventUtils.unregisterReceiver skips
     * a null receiver.
     */
    private BroadcastEventReceiver broadcastEventReceiver;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        if (extras != null){
            initExtras(extras);
        }
        initViews();
        // Subclasses add event classes here; the base override adds none, so by default no
        // receiver is created.
        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            // Anonymous receiver that routes both kinds of broadcast back to this fragment's
            // overridable handlers.
            broadcastEventReceiver = new BroadcastEventReceiver(broadcastEvents) {
                @Override
                public void handleBroadcastEvent(BroadcastEvent broadcastEvent) {
                    BitautoBaseFragment.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    BitautoBaseFragment.this.handleBroadcastEvent(intent);
                }
            };
            // Registered through LocalBroadcastManager with the hosting activity as context, so
            // only in-app broadcasts arrive.
            BroadcastEventUtils.registerReceivers(this.getActivity(), broadcastEventReceiver, broadcastEvents);
        }
    }

    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        // Only non-null when the root content view is itself a LoadView; otherwise the reload and
        // status wiring is skipped.
        LoadView loadView = getLoadView();
        if (loadView != null) {
            loadView.setOnReloadListener(new LoadErrorView.OnReloadListener() {
                @Override
                public void onReload() {
                    // The error view's reload action reruns onStartLoading.
                    onStartLoading();
                }
            });
            loadView.setLoadViewStatusChangedListener(new LoadView.LoadViewStatusChangedListener() {
                @Override
                public void onLoadViewStatusChanged(LoadViewStatus loadViewStatus) {
                    // Any load status change rebuilds the options menu so it can reflect the new
                    // state.
                    getActivity().supportInvalidateOptionsMenu();
                }
            });
        }
        // Presenters and listeners are set up before initData, which runs last.
        initPresenters();
        initListeners();
        // Starts keyboard detection; the listener is removed again in onDestroyView.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        initData();
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents) {

    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {

    }

    @Override
    public void handleBroadcastEvent(Intent intent) {

    }

    @Override
    public <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent) {
        BroadcastEventUtils.sendBroadcastEvent(this.getActivity(), broadcastEvent);
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Exceptions from unregistering are logged, not thrown, so the rest of teardown still
            // runs.
            BroadcastEventUtils.unregisterReceiver(this.getActivity(), broadcastEventReceiver);
        }catch (Exception e){
            Logger.logException(Exception.class.getSimpleName(), e);
        }

		// removeOnGlobalLayoutListener exists only from API 16; older devices need the deprecated
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT < 16) {
			contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		} else {
			contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		}
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        return contentView instanceof LoadView ? (LoadView) contentView : null;
    }

    /**
     * Last reported keyboard state, flipped only by globalLayoutListener.
     */
    boolean keyboardShow = false;
    /**
     * Bottom of the visible frame at the first layout; 0 means not yet recorded.
     */
    int initBottom = 0;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // Only the bottom edge is compared, so top is zeroed.
            contentView.getWindowVisibleDisplayFrame(rect);
            rect.top = 0;
            // Example: the first layout sets initBottom to 1920; a later bottom of 1100 fires
            // onShowKeyboard once, and a return to 1920 fires onHideKeyboard once.
            if (initBottom == 0) {
                initBottom = rect.bottom;
            } else if (rect.bottom < initBottom) {
                if (!keyboardShow) {
                    keyboardShow = true;
                    onShowKeyboard();
                }
            } else {
                if (keyboardShow) {
                    keyboardShow = false;
                    onHideKeyboard();
                }
            }
        }
    };

    /**
     * Hooks for subclasses, called only on changes of keyboardShow.
     */
    protected void onShowKeyboard() {}

    protected void onHideKeyboard() {}

    public boolean isKeyboardShow() {
        return keyboardShow;
    }

    // 遍历所有 child fragment，执行 onActivityResult 方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is forwarded once the host activity is gone or finishing.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Each non-null child whose own activity is alive receives the same request code, result
        // code and data.
        List<Fragment> childList = fragmentManager.getFragments();
        if (CollectionUtils.isNotEmpty(childList)) {
            for (Fragment childFragment : childList) {
                if (childFragment != null) {
                    if (childFragment.getActivity() != null && !childFragment.getActivity().isFinishing()) {
                        childFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * Created with the fragment itself as the stat provider, so the interceptor reads this
     * fragment's statistics settings.
     */
    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    @Override
    public void onResume() {
        super.onResume();
        userBehaviorInterceptor.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userBehaviorInterceptor.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isStatistic() {
        // Statistics are on by default; a page can override this to opt out.
        return true;
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        // No child provider by default; containers of child pages can return the active one.
        return null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Statistics key properties are taken from the fragment's arguments.
        return StatisticsUserBehaviorUtils.getStatisticsKeyPropertiesFromArgs(getArguments());
    }

    /** Keys the hosting BitautoBaseActivity hands on; none is handled unless a page overrides this. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
