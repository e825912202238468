package cn.callalin.android.account.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * 账号接口：更换手机、实名认证、短信校验；其余账号接口类共用它的主机、签名和登录凭证参数
 */
public class AccountApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://account.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** Logged-in calls carry the user's authToken. */
    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null || user.getAuthToken() == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("authToken", user.getAuthToken());
        return params;
    }

    /** Posts name/value pairs given in turn; null values are left out. */
    protected ApiResponse postPairs(String path, String... nameValues) throws ApiException, HttpException, InternalException {
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                pairs.add(new NameValuePair(nameValues[i], nameValues[i + 1]));
            }
        }
        return httpPost(path, pairs);
    }

    /** Sends the SMS code to the new phone; the server checks the captcha and the change session. */
    public CheckSmsResponse checkNewPhone(String phone, String sessionId, CheckType checkType, String captchaId,
                                          String captchaCode, int changeType) throws ApiException, HttpException, InternalException {
        CheckSmsResponse response = postPairs("/api/open/v3/change-phone/check-new-phone.htm", "phoneNumber", phone,
                "sessionId", sessionId, "checkType", checkType.name(), "captchaId", captchaId, "captchaCode", captchaCode,
                "changeType", String.valueOf(changeType)).getData(CheckSmsResponse.class);
        return withPhone(response, phone);
    }

    /** Sends an SMS code to the current phone before it is changed. */
    public CheckSmsResponse requestOldPhoneSms(String phone) throws ApiException, HttpException, InternalException {
        return withPhone(postPairs("/api/open/v3/change-phone/request-old-phone-sms.htm").getData(CheckSmsResponse.class), phone);
    }

    /** Checks the code sent to the current phone; the answer holds the change session id. */
    public CommonResponse verifyOldPhone(String smsId, String code) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/change-phone/verify-old-phone.htm", "smsId", smsId, "code", code)
                .getData(CommonResponse.class);
    }

    public UserInfoResponse changePhone(String sessionId, String smsId, String code, int changeType)
            throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/change-phone/change.htm", "sessionId", sessionId, "smsId", smsId, "code", code,
                "changeType", String.valueOf(changeType)).getData(UserInfoResponse.class);
    }

    public void authRealName(String realName, String idCardNumber) throws ApiException, HttpException, InternalException {
        postPairs("/api/open/v3/certification/certify.htm", "realName", realName, "idCardNumber", idCardNumber);
    }

    /** Checks the name and ID number of the current user; the answer holds the change session id. */
    public CommonResponse checkUser(String realName, String idCardNumber) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/change-phone/check-certification.htm", "realName", realName,
                "idCardNumber", idCardNumber).getData(CommonResponse.class);
    }

    public void updateUserInfo(String nickname, String avatar) throws ApiException, HttpException, InternalException {
        postPairs("/api/open/v3/user/update.htm", "nickname", nickname, "avatar", avatar);
    }

    public CheckSmsResponse resendSms(String smsId) throws ApiException, HttpException, InternalException {
        return postPairs("/api/open/v3/sms/resend.htm", "smsId", smsId).getData(CheckSmsResponse.class);
    }

    protected static CheckSmsResponse withPhone(CheckSmsResponse response, String phone) {
        if (response != null && response.getPhoneNumber() == null) {
            response.setPhoneNumber(phone);
        }
        return response;
    }
}
