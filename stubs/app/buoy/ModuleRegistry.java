// Stand-in for the Huawei game buoy SDK's buoy module provider (app.buoy.ModuleRegistry): nothing to start.
package app.buoy;

import com.huawei.hmf.services.ModuleProvider;

public class ModuleRegistry extends ModuleProvider {
}
