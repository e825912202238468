package cn.callalin.android.push.huawei;

import android.content.Context;

import cn.callalin.android.push.VendorPushProvider;

public class HuaweiSupport {
    static final String SDK_CLASS = "com.huawei.hms.push.HmsMessaging";

    public static boolean isSupported(Context context) {
        return VendorPushProvider.isSupported("huawei", SDK_CLASS);
    }
}
