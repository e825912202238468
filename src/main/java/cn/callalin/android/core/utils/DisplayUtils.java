package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;


public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    private static DisplayMetrics metrics(WindowManager wm) {
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(WindowManager wm) {
        return metrics(wm).widthPixels;
    }

    public static int getScreenHeight(WindowManager wm) {
        return metrics(wm).heightPixels;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenDimension(WindowManager wm) {
        return getScreenWidth(wm);
    }

    private static int dimen(String name) {
        Resources res = CallalinConfig.getContext().getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getBottomHeight() {
        return dimen("navigation_bar_height");
    }
}
