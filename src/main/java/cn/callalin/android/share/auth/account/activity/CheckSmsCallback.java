package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * The sms code was right: the new password step shows.
 */
class CheckSmsCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    CheckSmsCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.setProgressVisible(false);
        activity.resetToken = data.optString("token");
        activity.goToStep(3);
    }

    @Override
    public void onFailure(Exception e) {
        activity.setProgressVisible(false);
        CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
    }
}
