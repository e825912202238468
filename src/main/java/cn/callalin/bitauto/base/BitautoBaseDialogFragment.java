/*
 * Base dialog fragment that sizes and places its window, runs the FragmentContract setup hooks
 * once the view exists, and reports resume and pause to a UserBehaviorInterceptor for statistics.
 * onCreateView inflates the subclass layout. It wraps that layout in a shared frame with a colored
 * status bar only when the dialog fills the screen. onActivityCreated then sets the window's size,
 * gravity and animation from getDisplayPosition, getWidth and getHeight. Subscribed broadcast
 * events reach a receiver registered on the host activity, a layout listener turns visible-frame
 * changes into keyboard show and hide callbacks, and onDestroyView releases both.
 */
package cn.callalin.bitauto.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadErrorView;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.userbehavior.UserBehaviorInterceptor;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BitautoBaseDialogFragment extends DialogFragment
        implements FragmentContract,
        LoadViewDataServiceContextCallback.LoadViewSource,
        UserBehaviorStatProvider {

    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<Class<? extends BroadcastEvent>>();
    private BroadcastEventReceiver broadcastEventReceiver;
    private DialogInterface.OnDismissListener onDismissListener;
    private UserBehaviorInterceptor userBehaviorInterceptor;
    /**
     * Root of the subclass layout in both branches of onCreateView, even when it is wrapped; view
     * lookups and getLoadView use it.
     */
    protected View contentView;

    public BitautoBaseDialogFragment() {
        super();
        // The interceptor is created with this fragment as its statistics provider.
        userBehaviorInterceptor = new UserBehaviorInterceptor(this);
    }

    public static final float DEFAULT_WIDTH_PERCENT = 0.75f;
    public static final float DEFAULT_HEIGHT_PERCENT = 0.80f;

    /**
     * Where the window sits: RIGHT means full height at the right edge, BOTTOM means full width at
     * the bottom, and NONE takes both sizes from getWidth and getHeight.
     */
    public static enum DisplayPosition {
        NONE,
        RIGHT,
        BOTTOM;
    }

    protected int getStyle() {
        return R.style.bitauto__dialog_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses STYLE_NO_TITLE with the theme from getStyle; subclasses change the theme by
        // overriding getStyle.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        View view = null;
        // The wrapped layout is used only when four conditions hold: both sizes are MATCH_PARENT,
        // the API level is 21 or higher, a dialog exists and checkDeviceHasNavigationBar reports
        // no navigation bar. Otherwise the subclass layout itself is the root view.
        if (getWidth(getResources().getDisplayMetrics().widthPixels) == WindowManager.LayoutParams.MATCH_PARENT
                && getHeight(getResources().getDisplayMetrics().heightPixels) == WindowManager.LayoutParams.MATCH_PARENT
                && Build.VERSION.SDK_INT >= 21 && getDialog() != null && !checkDeviceHasNavigationBar(getActivity())) {
            if (dialog != null) {
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                    // effect.
                    dialogWindow.setStatusBarColor(getResources().getColor(R.color.core__status_bar_color));
                }
            }
            view = inflater.inflate(R.layout.bitauto__base_dialog_fragment,
                    container,
                    false);
            ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.bitauto__dialog_fragment_content_container);
            contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(contentView, 0);
        } else {
            contentView = view = inflater.inflate(getLayoutId(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are applied before initViews so views can be set up from them; a fragment
        // without arguments skips initExtras.
        if (getArguments() != null) {
            initExtras(getArguments());
        }
        initViews();
        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new BroadcastEventReceiver(broadcastEvents) {

                @Override
                public void handleBroadcastEvent(BroadcastEvent broadcastEvent) {
                    BitautoBaseDialogFragment.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intentEventAdapter) {
                    BitautoBaseDialogFragment.this.handleBroadcastEvent(intentEventAdapter);
                }
            };
            BroadcastEventUtils.registerReceivers(getActivity(), broadcastEventReceiver, broadcastEvents);
        }
        LoadView loadView = getLoadView();
        if (loadView != null) {
            // A reload from the error view restarts loading, and each status change asks the
            // activity to rebuild its options menu.
            loadView.setOnReloadListener(new LoadErrorView.OnReloadListener() {
                @Override
                public void onReload() {
                    onStartLoading();
                }
            });
            loadView.setLoadViewStatusChangedListener(new LoadView.LoadViewStatusChangedListener() {
                @Override
                public void onLoadViewStatusChanged(LoadViewStatus loadViewStatus) {
                    getActivity().supportInvalidateOptionsMenu();
                }
            });
        }
        initPresenters();
        initListeners();
        // Added here and removed in onDestroyView with the method name that suits the API level.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        initData();
        // onStartLoading always runs last, after initData.
        onStartLoading();
    }

    @Override
    public void onCreated() {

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
        BroadcastEventUtils.sendBroadcastEvent(getActivity(), broadcastEvent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // A failure while unregistering is logged rather than thrown, so view teardown
            // continues.
            BroadcastEventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        // Before Jelly Bean, only removeGlobalOnLayoutListener exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        // Null unless the root of the subclass layout is itself a LoadView.
        return contentView instanceof LoadView ? (LoadView) contentView : null;
    }

    protected void onShowKeyboard() {
    }

    protected void onHideKeyboard() {
    }

    /**
     * keyboardShow keeps the last reported state, so each callback fires only on a change.
     * initBottom holds the first visible bottom edge and stays 0 until the first layout.
     */
    boolean keyboardShow = false;
    int initBottom = 0;

    // Detects the soft keyboard by comparing the visible frame's bottom with the first measured value
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            r.top = 0;
            // Example: the first layout gives bottom 1920, which is stored as the baseline. The
            // keyboard then shrinks the frame to bottom 1100, below 1920, so onShowKeyboard fires
            // once. Returning to 1920 fires onHideKeyboard.
            if (initBottom == 0) {
                initBottom = r.bottom;
            } else {
                if (r.bottom < initBottom) {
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
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so it can set cancel-on-touch-outside and the window's
        // layout parameters.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Example: a RIGHT dialog on a 1080-pixel-wide screen, whose subclass getWidth returns
        // width * DEFAULT_WIDTH_PERCENT, gets an 810-pixel panel at full height on the right.
        switch (getDisplayPosition()) {
            case RIGHT:
                getDialog().getWindow().setWindowAnimations(R.style.bitauto__rightDialogWindowAnim);
                lp.width = getWidth(getResources().getDisplayMetrics().widthPixels);
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.RIGHT;
                break;
            case BOTTOM:
                getDialog().getWindow().setWindowAnimations(R.style.bitauto__bottomDialogWindowAnim);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = getHeight(getResources().getDisplayMetrics().heightPixels);
                lp.gravity = Gravity.BOTTOM;
                break;
            case NONE:
            default:
                lp.width = getWidth(getResources().getDisplayMetrics().widthPixels);
                lp.height = getHeight(getResources().getDisplayMetrics().heightPixels);
                break;
        }
        // The changed parameters take effect only once they are written back to the window.
        getDialog().getWindow().setAttributes(lp);
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Receives the screen size in pixels and returns a pixel size or a LayoutParams constant; the
     * default MATCH_PARENT also selects the full-screen layout in onCreateView.
     */
    public int getWidth(int width ) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getHeight(int height ) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.NONE;
    }

    /**
     * Starts from the framework's config_showNavigationBar resource, or false when that resource
     * is absent. The qemu.hw.mainkeys system property, read through reflection, then overrides it:
     * "1" means no bar and "0" means a bar. Any reflection failure keeps the earlier value.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the interceptor after the framework's own handling.
        userBehaviorInterceptor.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        userBehaviorInterceptor.onPause();
    }

    public abstract void onStartLoading();

    @Override
    public boolean isStatistic() {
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
        return null;
    }

    @Override
    public String getStatName() {
        // Statistics use the fully qualified name of the concrete subclass.
        return getClass().getName();
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * The listener set through setOnDismissListener runs after the framework's dismiss handling;
     * when it is null, nothing extra runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
