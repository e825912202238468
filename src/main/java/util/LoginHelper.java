package util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import login.LoginListener;

/** The signed-in user as the parallel-import pages need it. */
public class LoginHelper {

    public static String getCallalinId() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getCallalinId();
    }

    public static String getPhone() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getPhone();
    }

    public static boolean isCurrentUser(String callalinId) {
        return !TextUtils.isEmpty(callalinId) && callalinId.equals(getCallalinId());
    }

    public interface LoginCallback {
        void onLoginSucceed(@NonNull AuthUser authUser);

        void onAlreadyLoggedIn(@NonNull AuthUser authUser);
    }

    /** The account manager keeps its listeners weakly: the one waiting for a login is held here. */
    private static LoginListener pendingListener;

    /** A signed-in user goes on at once; otherwise the login page opens and a login goes on. */
    public static void checkLogin(String from, final LoginCallback callback) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            callback.onAlreadyLoggedIn(user);
            return;
        }
        pendingListener = new LoginListener() {
            @Override
            public void onLoginSucceed(@NonNull AuthUser authUser) {
                pendingListener = null;
                callback.onLoginSucceed(authUser);
            }

            @Override
            public void onLoginCancelled() {
                pendingListener = null;
            }

            @Override
            public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
            }

            @Override
            public void onLogout(@NonNull AuthUser authUser) {
            }

            @Override
            public void onAccountVerified(@NonNull AuthUser authUser) {
            }
        };
        AccountManager.getInstance().addListener(pendingListener);
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        AccountManager.getInstance().login(context, CheckType.FALSE, from);
    }
}
