package util;

import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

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
}
