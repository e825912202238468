package util;

import cn.callalin.android.core.utils.ThreadUtils;

/** Short messages of the parallel-import pages. */
public class ToastHelper {
    public static void showToast(String message) {
        ThreadUtils.toast(message);
    }
}
