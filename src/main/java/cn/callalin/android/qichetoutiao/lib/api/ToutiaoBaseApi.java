package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.BaseApi;

/**
 * The news server's host and sign key, shared by the news APIs.
 */
public abstract class ToutiaoBaseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
