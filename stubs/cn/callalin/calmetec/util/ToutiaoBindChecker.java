/*
 * Stand-in: binding the user's account with the separate news app is an outside service that is
 * not here, so nothing can be bound; opening the news app works when it is installed.
 */
package cn.callalin.calmetec.util;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;

public class ToutiaoBindChecker {
    public static boolean canOpenToutiao() {
        return OpenWithToutiaoManager.isAvailable(CallalinConfig.getContext());
    }

    public static boolean canBindToutiao() {
        return false;
    }

    public static void bindToutiao() {
    }
}
