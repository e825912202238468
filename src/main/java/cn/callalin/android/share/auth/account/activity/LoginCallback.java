package cn.callalin.android.share.auth.account.activity;

import android.app.Activity;

import android.content.Intent;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * The sign-in reply: the user is signed in and announced, and the page closes.
 */
class LoginCallback implements AccountApi.Callback {
    private final ActivityLogin activity;

    LoginCallback(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        AuthManager.getInstance().setCurrentUser(JSON.parseObject(data.toString(), UserInfo.class));
        activity.sendBroadcast(new Intent("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL"));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressDialog.dismiss();
        activity.etPassword.setText("");
        CheckUtils.showToast(e.getMessage() == null ? "登录失败" : e.getMessage());
    }
}
