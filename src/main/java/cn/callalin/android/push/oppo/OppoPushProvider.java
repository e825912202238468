package cn.callalin.android.push.oppo;

import cn.callalin.android.push.VendorPushProvider;

public class OppoPushProvider extends VendorPushProvider {
    public OppoPushProvider() {
        super("oppo", OppoSupport.SDK_CLASS);
    }
}
