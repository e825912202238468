package remote;

import android.net.Uri;

import cn.callalin.android.account.data.WeChatUserEntity;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 当前用户绑定的微信资料
 */
public class WeChatUserApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://account.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public WeChatUserEntity getWeChatUserEntity(String authToken) throws ApiException, HttpException, InternalException {
        Uri.Builder uri = Uri.parse("/api/open/user/wechat-info.htm").buildUpon();
        uri.appendQueryParameter("authToken", authToken);
        return httpGetData(uri.toString(), WeChatUserEntity.class);
    }
}
