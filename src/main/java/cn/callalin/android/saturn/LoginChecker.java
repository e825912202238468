package cn.callalin.android.saturn;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Community actions that need a signed-in user: without one the login page opens.
 */
public class LoginChecker {

    /**
     * True when nobody is signed in; the login page has then been opened.
     */
    public static boolean isLoginRequired() {
        if (AccountManager.getInstance().isLogin()) {
            return false;
        }
        AccountManager.getInstance().login(CallalinConfig.getContext(), CheckType.FALSE, "社区");
        return true;
    }
}
