package cn.callalin.android.share.auth;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;

/**
 * 旧版登录接口：当前用户即 AccountManager 的登录用户，换成 UserInfo 的形式
 */
public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getCurrentUser() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.setUserId(user.getCallalinId());
        info.setAuthToken(user.getAuthToken());
        info.setNickname(user.getNickname());
        info.setAvatar(user.getAvatar());
        info.setGender(user.getGender() == null ? null : user.getGender().name());
        return info;
    }

    /**
     * Logs the given user in (saved, listeners told, ACTION_LOGINED sent); null is ignored.
     */
    public void setCurrentUser(UserInfo info) {
        if (info == null) {
            return;
        }
        AuthUser user = new AuthUser();
        user.setCallalinId(info.getUserId());
        user.setAuthToken(info.getAuthToken());
        user.setNickname(info.getNickname());
        user.setAvatar(info.getAvatar());
        if (info.getGender() != null) {
            user.setGender(Gender.Female.name().equalsIgnoreCase(info.getGender()) ? Gender.Female : Gender.Male);
        }
        AccountManager.getInstance().login(user, true, null);
    }

    /** Saves the profile on the account server; the callback is told the result. */
    public void updateProfile(String authToken, cn.callalin.android.share.auth.account.data.ProfileUpdateData data,
                              cn.callalin.android.share.auth.account.api.AccountApi.Callback callback) {
        cn.callalin.android.share.auth.account.api.AccountApi.updateProfile(authToken, data.getNickName(),
                data.getAvatar(), data.getGender(), callback);
    }

    /**
     * Signs in through QQ; the result is also broadcast (ACTION_LOGIN_SUCCESSFUL or
     * ACTION_LOGIN_FAILURE, to the old login pages' receivers). callback may be null.
     */
    public void login(final cn.callalin.android.account.LoginCallback callback) {
        AccountManager.getInstance().login(cn.callalin.android.account.ThirdLoginPlatform.QQ, new cn.callalin.android.account.LoginCallback() {
            @Override
            public void onComplete(AuthUser user) {
                broadcast("cn.callalin.android.account.ACTION_LOGIN_SUCCESSFUL");
                if (callback != null) {
                    callback.onComplete(user);
                }
            }

            @Override
            public void onError(Object error) {
                broadcast("cn.callalin.android.account.ACTION_LOGIN_FAILURE");
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onCancel() {
                broadcast("cn.callalin.android.account.ACTION_LOGIN_FAILURE");
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    private static void broadcast(String action) {
        android.content.Context context = cn.callalin.android.core.config.CallalinConfig.getContext();
        context.sendBroadcast(new android.content.Intent(action).setPackage(context.getPackageName()));
    }
}
