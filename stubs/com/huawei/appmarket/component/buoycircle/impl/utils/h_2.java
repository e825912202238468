// Stand-in for the Huawei game buoy SDK's window check (buoycircle impl.utils, obfuscated name h): fN tells whether an
// Activity's window is laid out without a status bar (fullscreen).
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public final class h_2 {
    public static boolean fN(Context context) {
        return context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
