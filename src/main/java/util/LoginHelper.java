package util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import login.LoginListener;

/** The signed-in user as the parallel-import pages need it. */
public class LoginHelper {

    public interface LoginCallback {
        void onLoginSucceed(@NonNull AuthUser authUser);

        void onAlreadyLoggedIn(@NonNull AuthUser authUser);
    }

    private static LoginListener pendingListener;

    /** A signed-in user goes on at once; otherwise the login screen opens and a success goes on. */
    public static void checkLogin(String from, final LoginCallback callback) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            callback.onAlreadyLoggedIn(user);
            return;
        }
        // AccountManager keeps listeners weakly: hold the last one here.
        pendingListener = new LoginListener() {
            @Override
            public void onLoginSucceed(@NonNull AuthUser authUser) {
                if (pendingListener == this) {
                    pendingListener = null;
                    callback.onLoginSucceed(authUser);
                }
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
        AccountManager.getInstance().login(CallalinConfig.getContext(), CheckType.FALSE, from);
    }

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
}
