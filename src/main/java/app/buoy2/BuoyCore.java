/*
 * Registers BuoyApiImpl as the only API of a module and bootstraps that module into the given
 * Repository, with a ModuleRegistry as the module provider.
 */
package app.buoy2;

import com.huawei.hmf.repository.Repository;
import com.huawei.hmf.services.ApiSet;
import com.huawei.hmf.services.ModuleProviderWrapper;

import app.buoy.ModuleRegistry;
import app.buoy.BuoyApiImpl;

public final class BuoyCore {
    public static final void installModules(Repository data) {
        ApiSet.Builder set = ApiSet.builder();
        Class<?> buoyApiImpl = BuoyApiImpl.class;
        set.add(buoyApiImpl);
        ApiSet apiSet = set.build();
        ModuleProviderWrapper bootstrapWrapper = new ModuleProviderWrapper(new ModuleRegistry());
        // The module name comes from name(), the same "BuoyCore" string held in
        // BuoyConstants.name.
        bootstrapWrapper.bootstrap(data, name(), apiSet);
    }

    public static final String name() {
        String buoyRepoClass = "BuoyCore";
        return buoyRepoClass;
    }
}
