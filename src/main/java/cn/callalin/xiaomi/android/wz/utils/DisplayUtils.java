package cn.callalin.xiaomi.android.wz.utils;

import android.content.Context;

/**
 * Size conversion for the older screens.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
