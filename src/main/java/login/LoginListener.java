package login;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

/**
 * 账号状态变化的监听器，通过 AccountManager.addListener 注册
 */
public interface LoginListener {
    void onLoginSucceed(@NonNull AuthUser authUser);

    void onLoginCancelled();

    void onUpdateUserSucceed(@NonNull AuthUser authUser);

    void onLogout(@NonNull AuthUser authUser);

    void onAccountVerified(@NonNull AuthUser authUser);
}
