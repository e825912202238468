/*
 * One-time setup for the quote library. It stores a click event id in preferences, runs
 * BjInitializer, and initializes the map SDK on the main thread. The synchronized static init sets
 * a flag before doing any work, so repeated or concurrent calls run the setup only once.
 */
package com.solvino.qichebaojia.libapp;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import com.baidu.mapapi.SDKInitializer;
import com.solvino.qichebaojia.lib.BjInitializer;

/**
 * 报价的初始化器
 */
public class McbdLibInitializer {
    /**
     * Guarded by the class lock through the synchronized init; it turns true on the first call and
     * never resets.
     */
    private static boolean initialized = false;

    /**
     * 初始化
     */
    public synchronized static void init(){
        if (!initialized){
            initialized = true;
            PreferenceUtils.putString("mcbd", "event_id", "mcbdClick");
            BjInitializer.init();
            // 地图 SDK 需要在主线程初始化
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    SDKInitializer.initialize(CallalinConfig.getContext());
                }
            };
            // Off the main thread the map setup is posted to the UI thread and runs later, so init
            // can return before the map SDK is ready.
            if (!ThreadUtils.isMainThread()) {
                CallalinConfig.postOnUiThread(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
