package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * The password was reset: the page closes.
 */
class ResetPasswordCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    ResetPasswordCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        CheckUtils.showToast("密码已重置，请用新密码登录");
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        activity.setProgressVisible(false);
        CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
    }
}
