package cn.callalin.android.push.vivo;

import cn.callalin.android.push.VendorPushProvider;

public class VivoPushProvider extends VendorPushProvider {
    public VivoPushProvider() {
        super("vivo", VivoSupport.SDK_CLASS);
    }
}
