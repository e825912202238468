package cn.callalin.android.share.auth.account.activity;

import org.json.JSONObject;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.auth.AuthManager;
import cn.callalin.android.share.auth.UserInfo;
import cn.callalin.android.share.auth.account.api.AccountApi;

/**
 * The profile was saved: the signed-in user takes the new values and the page closes.
 */
class ProfileSaveCallback implements AccountApi.Callback {
    private final ActivityAccount activity;

    ProfileSaveCallback(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        UserInfo userInfo = AuthManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            userInfo.setNickname(activity.name);
            userInfo.setAvatar(activity.avatarUrl);
            userInfo.setGender(activity.gender);
            AuthManager.getInstance().setCurrentUser(userInfo);
        }
        MiscUtils.showToast("修改成功");
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressDialog.dismiss();
        MiscUtils.showToast(e.getMessage() == null ? "修改失败" : e.getMessage());
    }
}
