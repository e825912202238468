/*
 * Treats the user as logged in only when AccountManager has a current user whose auth token is
 * non-empty.
 */
package com.solvino.qichebaojia.lib.utils;

import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

public class UserUtils {
    private UserUtils() {
    }

    /**
     * 判断当前用户是否登录
     */
    public static boolean isUserLogin() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getAuthToken());
    }
}
