package cn.callalin.android.push.huawei;

import cn.callalin.android.push.VendorPushProvider;

public class HuaweiPushProvider extends VendorPushProvider {
    public HuaweiPushProvider() {
        super("huawei", HuaweiSupport.SDK_CLASS);
    }
}
