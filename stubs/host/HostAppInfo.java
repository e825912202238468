// Stand-in for the Huawei game buoy SDK's host description (host.HostAppInfo): the host is this app.
package host;

import cn.callalin.android.core.config.CallalinConfig;

public class HostAppInfo {
    private static final HostAppInfo INSTANCE = new HostAppInfo();

    public static HostAppInfo getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return CallalinConfig.getContext() == null ? "" : CallalinConfig.getContext().getPackageName();
    }
}
