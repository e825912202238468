package util;

import android.app.Activity;
import android.graphics.Color;

import zh.StatusBarUtil;

/** Lets the attestation page show under a clear status bar. */
public class StatusBarHelper {
    public static void setup(Activity activity) {
        StatusBarUtil.setStatusBarColor(activity, Color.TRANSPARENT);
    }
}
