package cn.callalin.android.account.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * 登录接口：手机号密码登录、登录短信、SSO 两步登录
 */
public class LoginApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://account.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public UserInfoResponse login(String phoneNumber, String password, String from, String captcha)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("phoneNumber", phoneNumber));
        pairs.add(new NameValuePair("password", password));
        pairs.add(new NameValuePair("from", from));
        pairs.add(new NameValuePair("captcha", captcha));
        return httpPost("/api/open/v3/login/login-by-password.htm", pairs).getData(UserInfoResponse.class);
    }

    public CheckSmsResponse requestLoginSms(String phoneNumber, String captchaId, String captchaCode, boolean skipCaptcha)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("phoneNumber", phoneNumber));
        pairs.add(new NameValuePair("captchaId", captchaId));
        pairs.add(new NameValuePair("captchaCode", captchaCode));
        pairs.add(new NameValuePair("skipCaptcha", String.valueOf(skipCaptcha)));
        CheckSmsResponse response = httpPost("/api/open/v3/login/request-login-sms.htm", pairs).getData(CheckSmsResponse.class);
        if (response != null && response.getPhoneNumber() == null) {
            response.setPhoneNumber(phoneNumber);
        }
        return response;
    }

    public UserInfoResponse loginBySms(String phoneNumber, String smsId, String code, String from)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("phoneNumber", phoneNumber));
        pairs.add(new NameValuePair("smsId", smsId));
        pairs.add(new NameValuePair("code", code));
        pairs.add(new NameValuePair("from", from));
        return httpPost("/api/open/v3/login/login-by-sms.htm", pairs).getData(UserInfoResponse.class);
    }

    public CommonResponse verifyPassword(String username, String password) throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("username", username));
        pairs.add(new NameValuePair("password", password));
        return httpPost("/api/open/v3/sso/verify-password.htm", pairs).getData(CommonResponse.class);
    }

    public CommonResponse ssoLogin(String sessionId, String code) throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("sessionId", sessionId));
        pairs.add(new NameValuePair("code", code));
        return httpPost("/api/open/v3/sso/login.htm", pairs).getData(CommonResponse.class);
    }
}
