// Stand-in for the Huawei game buoy SDK's market update delegate (buoycircle impl.delegete.HiAppUpdateDelegate): named by the bridge intent only.
package com.huawei.appmarket.component.buoycircle.impl.delegete;

public class HiAppUpdateDelegate {
}
