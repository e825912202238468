package account;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

/**
 * 当前登录用户的 authToken，未登录时为 null
 */
public class AuthTokenHelper {

    public static String getAuthToken() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }
}
