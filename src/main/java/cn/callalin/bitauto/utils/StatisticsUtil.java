/*
 * Wraps event reporting under the bitauto category and starts click reports. The click methods
 * each wrap their ids in a runnable and pass it to CallalinConfig.execute. The onEvent methods log
 * the event name and then forward it to StatisticsUtils. The two stat methods fire an event at
 * most once per calendar day by comparing today's date with one saved in preferences.
 */
package cn.callalin.bitauto.utils;

import android.content.Context;
import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.sharepref.OtherPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统计封装类，同时包含点击上报等工具方法。
 *
 * @deprecated 请勿在新的类中继续使用了。
 */
@Deprecated
public class StatisticsUtil {

    /**
     * Shared by all callers. Set it to Log.ERROR to log event names at error level; any other
     * value logs them at info level.
     */
    public static int logLevel = Log.INFO;

    /**
     * 品牌点击统计
     */
    public static void masterClick(int bsId) {
        CallalinConfig.execute(new MasterClickRunnable(bsId));
    }

    /**
     * 车系点击统计
     */
    public static void serialClick(int bsId, int csId) {
        CallalinConfig.execute(new SerialClickRunnable(bsId, csId));
    }

    /**
     * 车型点击统计
     */
    public static void carClick(int bsId, int csId, int carId) {
        CallalinConfig.execute(new CarClickRunnable(bsId, csId, carId));
    }

    /**
     * 使用次数
     */
    public static void onEvent(Context context, String eventName) {
        log(eventName);
        StatisticsUtils.onEvent(context, "bitauto", eventName);
    }

    public static void onEventStart(Context context, String eventName) {
        log(eventName);
        StatisticsUtils.onEventStart(context, "bitauto", eventName);
    }

    public static void onEventEnd(Context context, String eventName) {
        log(eventName);
        StatisticsUtils.onEventEnd(context, "bitauto", eventName);
    }

    private static void log(String logMessage) {
        if (logLevel == Log.ERROR) {
            Logger.e("jin", logMessage);
        } else {
            Logger.i("jin", logMessage);
        }
    }

    /**
     * 启动用户数统计（每天一次）
     *
     * @param context  上下文
     * @param prefs    SharedPreference 实例
     */
    public static void statLaunchUser(Context context, OtherPrefs prefs) {
        if (context != null && prefs != null) {
            // The date text uses the default time zone, so a new day starts at local midnight and
            // the event fires again on the first launch after that.
            final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());// 今日日期
            if (!today.equals(prefs.getLastLaunchTime())) {
                onEvent(context, "启动用户");
                // The new date is saved through OtherPrefs.from(), not through the prefs argument,
                // which is only read.
                OtherPrefs.from().setLastLaunchTime(today).save();
            }
        }
    }

    /**
     * 以天为单位统计用户（根据SharedPreference的key存的日期进行统计）
     *
     * @param context 上下文
     * @param setKey  根据这个key的value进行日期判断
     * @param msg     统计事件名
     */
    public static void statUser(Context context, String setKey, String msg) {
        if (context != null) {
            final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());// 今日日期
            // Each setKey holds its own last date in one shared store, so distinct keys are
            // counted independently. For example, a second call with the same key on the same day
            // finds the stored date equal and sends nothing.
            String ov = PreferenceUtils.getString("__stat_user_shared_preference", setKey, "");
            if (!today.equals(ov)) {
                onEvent(context, msg);
                PreferenceUtils.putString("__stat_user_shared_preference", setKey, today);
            }
        }
    }
}
