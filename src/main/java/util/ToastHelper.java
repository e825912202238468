package util;

import cn.callalin.android.core.utils.ThreadUtils;

/** A short toast from any thread. */
public class ToastHelper {
    public static void showToast(String message) {
        ThreadUtils.toast(message);
    }
}
