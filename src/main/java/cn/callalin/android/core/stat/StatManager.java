package cn.callalin.android.core.stat;

import android.app.Application;
import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Sets up statistics: the events go through the app context of {@link CallalinConfig}.
 */
public class StatManager {

    public static void init(Context context) {
        CallalinConfig.init((Application) context.getApplicationContext());
    }
}
