package cn.callalin.android.push.oppo;

import android.content.Context;

import cn.callalin.android.push.VendorPushProvider;

public class OppoSupport {
    static final String SDK_CLASS = "com.heytap.msp.push.HeytapPushManager";

    public static boolean isSupported(Context context) {
        return VendorPushProvider.isSupported("oppo", SDK_CLASS);
    }
}
