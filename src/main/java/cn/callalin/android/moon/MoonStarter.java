package cn.callalin.android.moon;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 首页启动时打开 moon
 */
public class MoonStarter {

    public static void start() {
        AppManager.getInstance().open(CallalinConfig.getContext());
    }
}
