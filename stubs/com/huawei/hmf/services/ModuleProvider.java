// Stand-in for the Huawei game buoy SDK's module framework (com.huawei.hmf.services.ModuleProvider): a module's start-up hook.
package com.huawei.hmf.services;

public abstract class ModuleProvider {
    public void onCreate() {
    }
}
