package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * Step 1's reply: moves on to the password step, or tells why the phone could not be checked.
 */
class CheckPhoneCallback implements AccountApi.Callback {
    private final BindPhoneActivity activity;

    CheckPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        activity.handleBindCheck(data);
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressDialog.dismiss();
        CheckUtils.showToast(e.getMessage() == null ? "网络连接失败" : e.getMessage());
    }
}
