package cn.callalin.android.qichetoutiao.lib;

import android.app.Application;
import android.content.Context;

/**
 * App start hooks of the news module.
 */
public class ToutiaoInitializer {

    public static void initForeground(Application app) {
        ToutiaoManager.init(app);
    }

    /**
     * The news lists load when their page opens, so nothing is fetched ahead here.
     */
    public static void initBackground(Context context) {
    }
}
