package pushstats;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * 推送相关统计
 */
public class PushStats {

    public static void onRegistered() {
        StatisticsUtils.onEvent("core", "推送注册成功");
    }
}
