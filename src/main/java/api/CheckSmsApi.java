package api;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 找回密码：校验手机号和图片验证码后下发短信，再用短信验证码换取重置密码的凭证
 */
public class CheckSmsApi extends AccountApi {

    public CheckSmsResponse checkSms(String phone, String captchaId, String captchaCode)
            throws ApiException, HttpException, InternalException {
        return withPhone(postPairs("/api/open/v3/forgot-password/check-sms.htm", "phoneNumber", phone,
                "captchaId", captchaId, "captchaCode", captchaCode).getData(CheckSmsResponse.class), phone);
    }

    /** Returns the token that lets the password be reset. */
    public String verifySms(String phone, String smsId, String code) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/forgot-password/verify-sms.htm", "phoneNumber", phone, "smsId", smsId, "code", code)
                .getData().getString("smsToken");
    }
}
