package cn.callalin.rendavik.android.utils;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;

public class LoginGuard {

    /** Opens the login screen; the result comes back to the activity under requestCode. */
    public static void requireLogin(Activity activity, CheckType checkType, int requestCode, String from) {
        AccountManager.getInstance().loginForResult(activity, checkType, requestCode, from);
    }
}
