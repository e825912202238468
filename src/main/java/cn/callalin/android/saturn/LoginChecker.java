package cn.callalin.android.saturn;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Community actions that need a signed-in user: without one the login page opens.
 */
public class LoginChecker {
    /**
     * 社区通知（发帖、回复）的小图标
     */
    public static int smallIcon = android.R.drawable.stat_sys_upload;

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
