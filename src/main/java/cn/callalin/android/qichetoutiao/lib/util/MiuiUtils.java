package cn.callalin.android.qichetoutiao.lib.util;

import android.content.res.Configuration;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatusBarUtils;

/**
 * MIUI 系统的判断
 */
public class MiuiUtils {
    /** True on MIUI while the system dark (night) mode is on. */
    public static boolean isMiuiDarkMode() {
        if (StatusBarUtils.getMiuiVersion().length() == 0) {
            return false;
        }
        int uiMode = CallalinConfig.getContext().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
