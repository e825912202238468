package com.solvino.qichebaojia.lib.app.common;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The library's access to the application context.
 */
public class AppHelper {
    private AppHelper() {
    }

    public static Context app() {
        return CallalinConfig.getContext();
    }
}
