package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 注册：提交手机号和密码后下发短信验证码，校验验证码后完成注册并登录
 */
public class RegisterApi extends AccountApi {

    public CheckSmsResponse register(String phone, String password, CheckType checkType, String from)
            throws ApiException, HttpException, InternalException {
        return withPhone(postPairs("/api/open/v3/register/register.htm", "phoneNumber", phone,
                "password", password, "checkType", checkType.name(), "from", from)
                .getData(CheckSmsResponse.class), phone);
    }

    public UserInfoResponse verify(String phone, String smsId, String code) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/register/verify.htm", "phoneNumber", phone, "smsId", smsId, "code", code)
                .getData(UserInfoResponse.class);
    }
}
