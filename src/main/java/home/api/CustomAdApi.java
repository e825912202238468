/*
 * Fetches the hand-configured home dialog advert. The two overrides supply the host and sign key
 * that the CacheApi base class asks for, and fetchHomeDialogAd requests one fixed path whose
 * response is read as CustomAdvertData.
 */
package home.api;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.sdk.weizhang.utils.HostConfig;
import cn.callalin.xiaomi.android.wz.home.model.CustomAdvertData;

public class CustomAdApi extends CacheApi {
    private static final String TAG = "CustomAdApi";

    private static final String ADVERT_PATH = "/api/open/operate/get.htm";

    @Override
    protected String getApiHost() {
        return HostConfig.getDatanerdHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 获取手动配置弹窗
     */
    public CustomAdvertData fetchHomeDialogAd() throws InternalException, ApiException, HttpException {
        // The id query value is fixed, so every call asks for the same dialog configuration.
        String api = ADVERT_PATH + "?id=1";
        Logger.d(TAG, "getHomeDialogAdvert: " + api);
        return httpGetData(api, CustomAdvertData.class);
    }
}
