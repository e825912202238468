package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * The captcha was right: the reset sms is sent.
 */
class CheckCaptchaCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    CheckCaptchaCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.captchaToken = data.optString("token");
        activity.sendSms();
    }

    @Override
    public void onFailure(Exception e) {
        activity.setProgressVisible(false);
        CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
    }
}
