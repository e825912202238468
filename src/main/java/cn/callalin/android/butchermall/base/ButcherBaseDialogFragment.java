/*
 * Base dialog fragment that sizes and positions its window, inflates a subclass layout and runs a
 * fixed startup order in onViewCreated. That order is handleExtras (only when arguments exist),
 * initViews, event registration, LoadView wiring, initData, initListeners, keyboard tracking,
 * onViewsReady and last onStartLoading. In full-screen mode on Lollipop or later without a
 * navigation bar, the subclass layout is wrapped in a base layout and the status bar is coloured;
 * otherwise the subclass layout is the root. Broadcast events go to onBroadcastEvent and
 * onBroadcastIntent, and a global layout listener reports keyboard show and hide; onDestroyView
 * removes both.
 */
package cn.callalin.android.butchermall.base;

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

import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.base.view.loadview.LoadErrorView;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.tufumall.lib.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class ButcherBaseDialogFragment extends DialogFragment implements LoadViewDataServiceContextCallback.LoadViewSource, DialogCallback {

    protected View contentView;

    // 广播接收者相关
    private BroadcastEventReceiver broadcastReceiver;
    /**
     * Filled by registerEvents in onViewCreated. If it stays empty, no receiver is registered.
     */
    private List<Class<? extends BroadcastEvent>> eventClasses = new ArrayList<>();
    /**
     * Holds the last reported keyboard state, so each show or hide callback fires once per
     * transition.
     */
    private boolean keyboardVisible = false;
    /**
     * The visible frame bottom seen on the first layout pass, taken as the height with no keyboard
     * open. 0 means it has not been measured yet.
     */
    private int keyboardBaseHeight = 0;

    /**
     * Chosen through getDisplayPosition and applied in onActivityCreated. NONE keeps the window
     * attributes that come from the style.
     */
    public enum DisplayPosition {
        NONE,
        RIGHT,
        BOTTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A title-less dialog with the module's dialog style. setStyle has to run before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Butcher_DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The wrapper is used only when both sizes are MATCH_PARENT (the defaults), the OS is
        // Lollipop or later, a dialog exists and the device reports no navigation bar.
        if (getDialogWidth(getResources().getDisplayMetrics().widthPixels) == WindowManager.LayoutParams.MATCH_PARENT
                && getDialogHeight(getResources().getDisplayMetrics().heightPixels) == WindowManager.LayoutParams.MATCH_PARENT
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && getDialog() != null
                && !hasNavigationBar(getActivity())) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // setStatusBarColor only takes effect once this flag is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.core__status_bar_color));
            }
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.butcher__base_dialog_fragment, container, false);
            view = viewGroup;
            ViewGroup contentContainer = (ViewGroup) viewGroup.findViewById(R.id.bitauto__dialog_fragment_content_container);
            // Inserted at index 0 of the wrapper's content container. findView searches from this
            // view, not from the wrapper.
            contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(contentView, 0);

        } else {
            // Here contentView is the root, so getLoadView only finds a LoadView when the
            // subclass layout's root is one.
            contentView = inflater.inflate(getLayoutId(), container, false);
            view = contentView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // handleExtras is called only when arguments are set, so it never receives a null bundle.
        if (getArguments() != null) {
            handleExtras(getArguments());
        }
        initViews();
        registerEvents(eventClasses);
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
            BroadcastEventUtils.registerReceivers(getActivity(), broadcastReceiver, eventClasses);
        }
        // Reloading from the error view calls onStartLoading again, and each status change
        // refreshes the host activity's options menu.
        LoadView loadView = getLoadView();
        if (loadView != null) {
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
        initData();
        initListeners();
        // 监听键盘的显示与隐藏
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        onViewsReady();
        // Runs after every other setup step, and again on each LoadView reload.
        onStartLoading();
    }

    public void registerEvents(List<Class<? extends BroadcastEvent>> eventClasses) {
    }

    public <E extends BroadcastEvent> void onBroadcastEvent(E bcEvent) {
    }

    public void onBroadcastIntent(Intent intent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Any failure while unregistering is logged and does not stop the teardown.
            BroadcastEventUtils.unregisterReceiver(getActivity(), broadcastReceiver);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }

        // removeGlobalOnLayoutListener is the only removal method below Jelly Bean. Later versions
        // use removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }


    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
     * result is assigned. Returns null when no view has the id.
     */
    public <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        if (contentView instanceof LoadView) {
            return (LoadView) contentView;
        }
        return null;
    }

    protected void onKeyboardShown() {

    }

    protected void onKeyboardHidden() {

    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            r.top = 0;
            // The visible frame's bottom moves up while the soft keyboard takes screen space.
            // Example: a first pass with bottom 1920 only stores the base; a later pass with
            // bottom 1100 is below 1920 and reports shown once; back at 1920, hidden is reported
            // once. A keyboard already open on the first pass becomes the base.
            if (keyboardBaseHeight == 0) {
                keyboardBaseHeight = r.bottom;
            } else if (r.bottom < keyboardBaseHeight) {
                if (!keyboardVisible) {
                    keyboardVisible = true;
                    onKeyboardShown();
                }
            } else {
                if (keyboardVisible) {
                    keyboardVisible = false;
                    onKeyboardHidden();
                }
            }
        }
    };

    /**
     * Subclasses start their data request here. It is called at the end of onViewCreated and on
     * each reload.
     */
    public abstract void onStartLoading();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        // Replaces the dialog's cancel listener with one that does nothing.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // empty...
            }
        });
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        // BOTTOM spans the full width with height from getDialogHeight, and RIGHT spans the full
        // height with width from getDialogWidth. Example: an override returning screenWidth * 3 /
        // 4 on a 1080-pixel-wide screen gives an 810-pixel right panel.
        switch (getDisplayPosition()) {
            case NONE:
                break;
            case BOTTOM:
                getDialog().getWindow().setWindowAnimations(R.style.Butcher_BottomDialogWindowAnim);
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.height = getDialogHeight(getResources().getDisplayMetrics().heightPixels);
                wmlp.gravity = Gravity.BOTTOM;
                break;
            case RIGHT:
                getDialog().getWindow().setWindowAnimations(R.style.Butcher_RightDialogWindowAnim);
                wmlp.width = getDialogWidth(getResources().getDisplayMetrics().widthPixels);
                wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.gravity = Gravity.RIGHT;
                break;
        }
        // The edited attributes only apply once they are written back to the window.
        getDialog().getWindow().setAttributes(wmlp);
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * Receives the screen width in pixels. Returning anything other than MATCH_PARENT turns off
     * the wrapped full-screen layout in onCreateView.
     */
    public int getDialogWidth(int screenWidth) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Receives the screen height in pixels and is also used as the window height for BOTTOM.
     */
    public int getDialogHeight(int screenHeight) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.NONE;
    }

    /**
     * Starts from the framework's config_showNavigationBar resource, then lets the system property
     * qemu.hw.mainkeys override it: "1" means no bar and "0" forces a bar. SystemProperties is
     * hidden API reached by reflection, and any failure keeps the resource value.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean result = false;
        if (id > 0) {
            result = resources.getBoolean(id);
        }
        //虚拟键的情况下
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the object passed to invoke is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

}
