package cn.callalin.android.push.vivo;

import android.content.Context;

import cn.callalin.android.push.VendorPushProvider;

public class VivoSupport {
    static final String SDK_CLASS = "com.vivo.push.PushClient";

    public static boolean isSupported(Context context) {
        return VendorPushProvider.isSupported("vivo", SDK_CLASS);
    }
}
