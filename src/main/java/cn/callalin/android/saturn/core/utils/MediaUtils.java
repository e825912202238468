package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

/**
 * 社区页面的小工具：日志、dip 换算、用户资料转成账户的资料更新
 */
public class MediaUtils {
    private MediaUtils() {
    }

    public static void log(String message) {
        Logger.d("saturn", message);
    }

    /**
     * True when nobody is signed in; the login page has then been opened, with from as its source.
     */
    public static boolean needLogin(String from) {
        if (AccountManager.getInstance().isLogin()) {
            return false;
        }
        AccountManager.getInstance().login(CallalinConfig.getContext(), CheckType.FALSE, from);
        return true;
    }

    public static int dip2px(int dip) {
        return (int) (dip * CallalinConfig.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static UpdateUserInfo toUpdateUserInfo(AuthUser user) {
        UpdateUserInfo info = new UpdateUserInfo();
        info.setNickname(user.getNickname());
        info.setAvatar(user.getAvatar());
        info.setGender(user.getGender());
        info.setCityName(user.getCityName());
        info.setCityCode(user.getCityCode());
        info.setDescription(user.getDescription());
        return info;
    }
}
