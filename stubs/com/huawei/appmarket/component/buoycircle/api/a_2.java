// Stand-in for the Huawei game buoy SDK (buoycircle api listener of buoy events, obfuscated name a).
package com.huawei.appmarket.component.buoycircle.api;

public interface a_2 {
    void onEvent(String event, AppInfo appInfo);
}
