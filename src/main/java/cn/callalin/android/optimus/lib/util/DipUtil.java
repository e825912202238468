package cn.callalin.android.optimus.lib.util;

import android.content.Context;

public class DipUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
