package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * The sms went out: the code step shows (unless this was a resend) and the resend wait starts.
 */
class SendSmsCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    SendSmsCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.setProgressVisible(false);
        if (activity.step1View.getParent() != null) {
            activity.goToStep(2);
        }
        activity.startCountDown();
    }

    @Override
    public void onFailure(Exception e) {
        activity.setProgressVisible(false);
        CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
    }
}
