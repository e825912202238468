/*
 * Wraps an Activity's content in a vertical LinearLayout whose background is a
 * StatusBarBackgroundDrawable built from the configured status bar color, for Android 4.4 and
 * later where the status bar is made translucent. initInterceptor must run first: it builds the
 * StatusBarConfig from resources and sets the translucent flag, and setContentViewReal and
 * getKitkatContentView rely on that config being non-null on 4.4+. setContentViewReal records the
 * wrapper as the config's root view, which setStatusBarColor and setFitsSystemWindow later adjust.
 * The Activity must implement McbdBaseSetContentView, because the finished content is handed back
 * through superSetContentView.
 */
package com.solvino.qichebaojia.lib.base.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.callalin.android.core.data.StatusBarConfig;
import cn.callalin.android.core.ui.StatusBarBackgroundDrawable;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;

public class McbdActivityInterceptor {
    private Activity activity;
    private StatusBarConfig statusBarConfig;

    public McbdActivityInterceptor(Activity activity) {
        this.activity = activity;
    }

    // 初始化拦截器
    public void initInterceptor() {
        // Below 4.4 no config is built, so statusBarConfig stays null and the setters that check
        // it do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4+
            statusBarConfig = getStatusBarThemeConfig();
        }
    }

    /**
     * Only one source is used: a non-null customView wins and fills the wrapper at MATCH_PARENT,
     * otherwise layoutResId is inflated straight into the wrapper.
     */
    public void setContentViewReal(int layoutResId, View customView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout llView = getKitkatContentView();
            // 设置根View
            getStatusBarConfig().setRootView(llView);
            llView.setFitsSystemWindows(getStatusBarConfig().isFitsSystemWindows());
            if (customView != null) {
                llView.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                activity.getLayoutInflater().inflate(layoutResId, llView, true);
            }
            ((McbdBaseSetContentView) activity).superSetContentView(llView);
            // In a fullscreen window there is no status bar above the content, so the colored
            // background is dropped.
            if (isWindowFullScreen()) {
                llView.setBackgroundDrawable(null);
            }
        } else {
            // Before 4.4 the content goes to the Activity unwrapped.
            if (customView != null)
                ((McbdBaseSetContentView) activity).superSetContentView(customView);
            else
                ((McbdBaseSetContentView) activity).superSetContentView(layoutResId);
        }
    }

    public LinearLayout getKitkatContentView() {
        int statusBarColor = statusBarConfig.getStatusBarColor();

        //step 1
        LinearLayout llView = new LinearLayout(activity);
        llView.setOrientation(LinearLayout.VERTICAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1+
            llView.setBackground(new StatusBarBackgroundDrawable(statusBarColor));
        } else {
            llView.setBackgroundDrawable(new StatusBarBackgroundDrawable(statusBarColor));
        }

        return llView;
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor() {
        // Acts only after setContentViewReal has set a root view and only when the window is not
        // fullscreen; it replaces the root background with a fresh drawable of the stored color.
        if (!isWindowFullScreen()) {
            if (statusBarConfig != null && statusBarConfig.getRootView() != null) {
                int color = statusBarConfig.getStatusBarColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    statusBarConfig.getRootView().setBackground(new StatusBarBackgroundDrawable(color));
                } else {
                    statusBarConfig.getRootView().setBackgroundDrawable(new StatusBarBackgroundDrawable(color));
                }
            }
        }
    }

    /**
     * 设置MIUI状态栏模式，仅对MIUI V6、V7生效。
     *
     * @param type 1--开启，其他--关闭。
     */
    protected void setStatusBarMIUIModel(int type) {
        String romVersion = StatusBarUtils.getMiuiVersion();
        if ("V6".equals(romVersion) || "V7".equals(romVersion)) {
            StatusBarUtils.setStatusBarDark(type == 1, activity);
        }
    }

    private StatusBarConfig getStatusBarThemeConfig() {
        StatusBarConfig statusBarConfig = new StatusBarConfig();
        // Any exception while reading resources or setting flags is logged at info level and the
        // partly filled config is still returned, so this method never returns null.
        try {
            // step 2 设置状态栏颜色
            int statusBarColor = activity.getResources().getColor(R.color.core__status_bar_color);
            boolean fitsSystemWindow = isFitsSystemWindow();
            // A value of -1 leaves MIUI untouched; 1 passes true to setStatusBarDark and any other
            // value passes false.
            final int miuiStatusBarMode = activity.getResources().getInteger(R.integer.core__miui_status_bar_mode);
            statusBarConfig.setStatusBarColor(statusBarColor);
            statusBarConfig.setFitsSystemWindows(fitsSystemWindow);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4+
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // step 3 调整MIUI状态栏模式
            if (miuiStatusBarMode != -1) {
                String romVersion = StatusBarUtils.getMiuiVersion();
                if ("V6".equals(romVersion) || "V7".equals(romVersion)) {
                    StatusBarUtils.setStatusBarDark(miuiStatusBarMode == 1, activity);
                }
            }
        } catch (Exception e) {
            Logger.i("McbdActivityInterceptor", e.getMessage());
        }
        return statusBarConfig;
    }


    /**
     * 设置系统窗口适应模式
     *
     * @param value 为 true 时根View顶部留出状态栏高度
     */
    protected void setFitsSystemWindow(boolean value) {
        if (statusBarConfig != null && statusBarConfig.getRootView() != null) {
            if (value) {
                // Top padding equals the status bar height so content starts below the translucent
                // bar.
                statusBarConfig.getRootView().setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
            } else {
                statusBarConfig.getRootView().setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 是否设置系统窗口装饰有效
     *
     * @return 有效则从布局左上角开始
     */
    protected boolean isFitsSystemWindow() {
        return activity.getResources().getBoolean(R.bool.core__fits_system_windows);
    }

    public boolean isWindowFullScreen() {
        // Masks the window flags so only FLAG_FULLSCREEN decides the result; other flags set
        // alongside it do not matter.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public StatusBarConfig getStatusBarConfig() {
        return statusBarConfig;
    }
}
