package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * 图片验证码：按页面给出的路径申请验证码，校验输入得到验证凭证
 */
public class CaptchaApi extends AccountApi {

    public CaptchaResponse requestCaptcha(String path) throws ApiException, HttpException, InternalException {
        return httpPost(path, new java.util.ArrayList<cn.callalin.android.core.http.NameValuePair>()).getData(CaptchaResponse.class);
    }

    /** Returns the captcha token. */
    public String verify(CaptchaResponse captchaResponse, String code) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/captcha/verify.htm", "captchaId", captchaResponse.getCaptchaId(), "code", code)
                .getData().getString("token");
    }
}
