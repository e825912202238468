package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * A new captcha: its id is kept and its picture shown.
 */
class CaptchaCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    CaptchaCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.captchaId = data.optString("captchaId");
        activity.loadCaptcha(data.optString("url"));
    }

    @Override
    public void onFailure(Exception e) {
        activity.setProgressVisible(false);
        CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
    }
}
