package wz.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.calmetec.entity.SloganModel;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * Messages of the home tab: the slogans shown in the list's pull-to-refresh header.
 */
public class MessageApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getJiaoguanHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public SloganModel getSloganMessage() throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/message/slogan.htm", SloganModel.class);
    }
}
