// Stand-in for the Huawei game buoy SDK (buoycircle api AppInfo): the app that shows the buoy.
package com.huawei.appmarket.component.buoycircle.api;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String appId;
    private String packageName;
    private String sdkVersionCode;

    public AppInfo(String appId, String packageName, String sdkVersionCode) {
        this.appId = appId;
        this.packageName = packageName;
        this.sdkVersionCode = sdkVersionCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    @Override
    public String toString() {
        return "AppInfo{appId=" + appId + ", packageName=" + packageName + "}";
    }
}
