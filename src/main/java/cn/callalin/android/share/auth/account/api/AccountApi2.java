package cn.callalin.android.share.auth.account.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.EncryptUtils;

/**
 * The account pages' sign-in and register calls, and what they do when they leave the screen.
 */
public class AccountApi2 {

    /** data: the signed-in user. The password is sent as its md5. */
    public static void login(String phone, String password, AccountApi.Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("password", EncryptUtils.md5(password)));
        AccountApi.post("/api/open/account/login.htm", params, callback);
    }

    public static void sendRegisterSms(String phone, AccountApi.Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("phone", phone));
        AccountApi.post("/api/open/account/send-register-sms.htm", params, callback);
    }

    /** data: the new, signed-in user. The password is sent as its md5. */
    public static void register(String phone, String code, String password, AccountApi.Callback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("code", code));
        params.add(new NameValuePair("password", EncryptUtils.md5(password)));
        AccountApi.post("/api/open/account/register.htm", params, callback);
    }

    /** Closes the soft keyboard that the page left open. */
    public static void onActivityPause(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
