package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.saturn.SaturnContext;

/**
 * 社区接口的基类：社区域名与签名
 */
public class SaturnApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return SaturnContext.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnContext.getSignKey();
    }
}
