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
}
