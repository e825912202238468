/*
 * Fetches the add-vehicle configuration from the query host and memoizes it in a static field, so
 * all instances share one copy for the life of the process.
 */
package cn.callalin.calmetec.addcar;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.sdk.weizhang.utils.HostConfig;

public class AddVehicleConfigApi extends BaseApi {

    @Override
    public String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    public String getSignKey() {
        return "";
    }

    private static EditConfigData cachedConfig;

    private static synchronized void cacheConfig(EditConfigData config) {
        cachedConfig = config;
    }

    public static synchronized EditConfigData getCachedConfig() {
        return cachedConfig;
    }

    /**
     * Once a copy is stored, it is returned without a request. A null result is stored as null, so
     * the next call requests again. Errors from the request propagate and leave the cache
     * unchanged.
     */
    public EditConfigData fetchConfig() throws InternalException, ApiException, HttpException {
        EditConfigData config = getCachedConfig();

        if (config == null) {
            config = httpGet("/api/open/query/get-add-vehicle-config.htm").getData(EditConfigData.class);
            cacheConfig(config);
        }

        return config;
    }

}
