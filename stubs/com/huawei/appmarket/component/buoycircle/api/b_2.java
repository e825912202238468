// Stand-in for the Huawei game buoy SDK (buoycircle api: the buoy service interface, obfuscated name b).
package com.huawei.appmarket.component.buoycircle.api;

import android.content.Context;

public interface b_2 {
    void a(Context context, AppInfo appInfo);

    void a(Context context, AppInfo appInfo, int hideMode);

    void a(a_2 listener);

    void a(c_2 callback);

    void byY();

    void performDestroy();

    int u(Context context, String appId, String packageName);
}
