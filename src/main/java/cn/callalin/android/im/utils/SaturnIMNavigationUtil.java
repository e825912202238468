/*
 * Opens a user's profile page by handing a fixed navigation URL with a userId query parameter to
 * UrlOpener; a null or empty userId becomes an empty parameter value.
 */
package cn.callalin.android.im.utils;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.StringUtils;

public final class SaturnIMNavigationUtil {
    private SaturnIMNavigationUtil() {
        // do nothing
    }

    public static void showUserProfile(String userId) {
        UrlOpener.open("http://user.nav.app.example/user/detail?userId=" + (StringUtils.isEmpty(userId) ? "" : userId));
    }
}
