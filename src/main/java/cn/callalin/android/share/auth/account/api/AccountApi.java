package cn.callalin.android.share.auth.account.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;

/**
 * The account server's phone binding and password reset calls; each runs in the background and tells its callback
 * the reply's data on the main thread.
 */
public class AccountApi extends BaseApi {

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(Exception e);
    }

    @Override
    protected String getApiHost() {
        return "http://account.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** data: bind (whether the phone is bound already), account, appName. */
    public static void checkPhoneBound(String phone, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("phone", phone));
        post("/api/open/account/check-phone.htm", params, callback);
    }

    /** data: the signed-in user. */
    public static void bindPhone(String account, String openId, String accountType, String password, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("account", account));
        params.add(new NameValuePair("openId", openId));
        params.add(new NameValuePair("accountType", accountType));
        params.add(new NameValuePair("password", password));
        post("/api/open/account/bind-phone.htm", params, callback);
    }

    /** data: captchaId and url, the captcha picture. */
    public static void getCaptcha(Callback callback) {
        post("/api/open/account/captcha.htm", new ArrayList<NameValuePair>(), callback);
    }

    /** data: token, which lets the reset sms be sent. */
    public static void checkCaptcha(String captchaId, String captcha, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("captchaId", captchaId));
        params.add(new NameValuePair("captcha", captcha));
        post("/api/open/account/check-captcha.htm", params, callback);
    }

    public static void sendResetSms(String captchaToken, String phone, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("token", captchaToken));
        params.add(new NameValuePair("phone", phone));
        post("/api/open/account/send-reset-sms.htm", params, callback);
    }

    /** data: token, which lets the password be reset. */
    public static void checkSmsCode(String code, String captchaToken, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("code", code));
        params.add(new NameValuePair("token", captchaToken));
        post("/api/open/account/check-sms.htm", params, callback);
    }

    public static void resetPassword(String resetToken, String phone, String password, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("token", resetToken));
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("password", password));
        post("/api/open/account/reset-password.htm", params, callback);
    }

    public static void updateProfile(String authToken, String nickname, String avatar, String gender, Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("authToken", authToken));
        params.add(new NameValuePair("nickname", nickname));
        params.add(new NameValuePair("avatar", avatar));
        params.add(new NameValuePair("gender", gender));
        post("/api/open/account/update-profile.htm", params, callback);
    }

    static void post(final String path, final List<NameValuePair> params, final Callback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                Exception error = null;
                try {
                    com.alibaba.fastjson.JSONObject reply = new AccountApi().httpPost(path, params).getData();
                    data = new JSONObject(reply == null ? "{}" : reply.toJSONString());
                } catch (Exception e) {
                    error = e;
                }
                final JSONObject result = data;
                final Exception failure = error;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        });
    }
}
