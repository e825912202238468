package api;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 电信一键登录：用 SDK 给的 accessCode / authCode 换取账号登录信息
 */
public class DianxinLoginApi extends AccountApi {

    public UserInfoResponse login(String accessCode, String authCode) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/login/login-by-dianxin.htm", "accessCode", accessCode, "authCode", authCode)
                .getData(UserInfoResponse.class);
    }
}
