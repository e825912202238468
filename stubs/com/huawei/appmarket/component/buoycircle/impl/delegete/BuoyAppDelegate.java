// Stand-in for the Huawei game buoy SDK's panel delegate (buoycircle impl.delegete.BuoyAppDelegate): named by the bridge intent only.
package com.huawei.appmarket.component.buoycircle.impl.delegete;

public class BuoyAppDelegate {
}
