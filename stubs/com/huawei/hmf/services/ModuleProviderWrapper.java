// Stand-in for the Huawei game buoy SDK's module framework (com.huawei.hmf.services.ModuleProviderWrapper): installs a module into a repository and starts it.
package com.huawei.hmf.services;

import com.huawei.hmf.repository.Repository;

public class ModuleProviderWrapper {
    private final ModuleProvider provider;

    public ModuleProviderWrapper(ModuleProvider provider) {
        this.provider = provider;
    }

    public void bootstrap(Repository repository, String name, ApiSet apiSet) {
        repository.install(name, apiSet);
        provider.onCreate();
    }
}
