package cn.callalin.android.account;

import cn.callalin.android.account.data.AuthUser;

/**
 * Result of AccountManager.login(ThirdLoginPlatform, LoginCallback).
 */
public interface LoginCallback {

    void onComplete(AuthUser user);

    void onError(Object error);

    void onCancel();
}
