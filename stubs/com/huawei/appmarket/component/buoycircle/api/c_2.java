// Stand-in for the Huawei game buoy SDK (buoycircle api callback of the buoy panel, obfuscated name c).
package com.huawei.appmarket.component.buoycircle.api;

public interface c_2 {
    void onResult(int code);
}
