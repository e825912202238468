// Stand-in for the Tencent Bugly crash-report SDK (com.tencent.bugly:crashreport): no crash reports are sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
