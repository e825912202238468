package cn.callalin.android.saturn.core.utils;

import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.SaturnContext;

/**
 * Debug builds only: shows where the community talks to, with an optional extra line.
 */
public class DebugTools {

    private DebugTools() {
    }

    public static void showDebugInfo(String extra) {
        String info = "api: " + SaturnContext.getApiHost() + (extra == null ? "" : "\n" + extra);
        Toast.makeText(CallalinConfig.getContext(), info, Toast.LENGTH_LONG).show();
    }
}
