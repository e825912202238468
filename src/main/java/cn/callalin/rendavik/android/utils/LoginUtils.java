package cn.callalin.rendavik.android.utils;

import cn.callalin.android.account.AccountManager;

public class LoginUtils {

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLogin();
    }
}
