package cn.callalin.android.im.utils;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.core.utils.StringUtils;

public final class SaturnIMNavigationUtil {
    private SaturnIMNavigationUtil() {
        // do nothing
    }

    public static void showUserProfile(String userId) {
        UrlNavigator.navigate("http://user.nav.app.example/user/detail?userId=" + (StringUtils.isEmpty(userId) ? "" : userId));
    }
}
