package cn.callalin.android.share.auth.account.activity;

import android.content.Intent;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * Step 2's reply: the bound account is signed in and announced, and the screen closes.
 */
class BindPhoneCallback implements AccountApi.Callback {
    private final BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        AuthManager.getInstance().setCurrentUser(JSON.parseObject(data.toString(), UserInfo.class));
        activity.sendBroadcast(new Intent("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL"));
        CheckUtils.showToast("绑定成功");
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressDialog.dismiss();
        CheckUtils.showToast(e.getMessage() == null ? "绑定失败" : e.getMessage());
    }
}
