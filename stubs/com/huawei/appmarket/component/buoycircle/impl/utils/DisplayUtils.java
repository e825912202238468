// Stand-in for the Huawei game buoy SDK's display helpers (buoycircle impl.utils.DisplayUtils).
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.content.Context;
import android.view.WindowManager;

public final class DisplayUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp2pxFloat(context, dp));
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasFullscreenFlag(WindowManager.LayoutParams params) {
        return params != null && (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
