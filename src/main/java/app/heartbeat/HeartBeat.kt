/*
 * Runs one background loop for the whole app that, at an interval read from prefs, hands a
 * heartbeat request to SpecialPageDialog, and lets callers open a special page directly. The loop
 * thread is started in the constructor, so the first getInstance call starts it; start only logs
 * the current interval.
 */
package app.heartbeat

import android.support.annotation.MainThread
import android.support.annotation.NonNull
import android.support.v4.app.FragmentActivity
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.heartbeat.HeartBeatDialogUtils
import cn.callalin.calmetec.utils.CalmetecPrefs
import kotlin.jvm.JvmStatic

class HeartBeat private constructor() {

    //心跳线程
    private val heartBeatThread: Thread = object : Thread() {
        // Sleeps first and then posts, so the first heartbeat comes one interval after
        // construction; the interval is read again on every pass, so a changed pref takes effect
        // on the next cycle.
        override fun run() {
            while (true) {
                try {
                    // The pref is in seconds; for example, 30 becomes 30000 ms.
                    val sleep = CalmetecPrefs.getHeartBeatInterval().toLong() * 1000
                    Logger.d(TAG, "心跳线程sleep$sleep")
                    Thread.sleep(sleep)
                    // The request is handed to ThreadUtils.post rather than run on this background
                    // thread.
                    ThreadUtils.post {
                        HeartBeatDialogUtils().showHeartBeatIfForeground()
                    }
                    Logger.d(TAG, "心跳线程 tick")
                } catch (e: Exception) {
                    Logger.logException("Exception", e)
                }

            }
        }
    }

    init {
        heartBeatThread.start()
    }

    /**
     * 触发弹窗
     * */
    @MainThread
    fun triggerPage(pageType: Int, city: String?, fa: FragmentActivity?) {
        Logger.d(TAG, "特殊界面 手动触发 pageType:$pageType")
        // A null or finished activity means nothing is shown.
        fa ?: return
        if (ActivityUtils.isActivityFinished(fa)) return

        HeartBeatDialogUtils().showDialogById(pageType, city, fa)
    }

    /**
     * 开启心跳
     * */
    fun start() {
        Logger.d(TAG, "心跳线程启动 初始时间间隔=>internal:" + CalmetecPrefs.getHeartBeatInterval())
    }


    companion object {
        @Volatile
        private var instance: HeartBeat? = null

        val TAG: String = HeartBeat::class.java.name

        @JvmStatic
        @NonNull
        fun getInstance(): HeartBeat? {
            // Double-checked locking: the volatile field and the second check under the class lock
            // ensure only one instance, and so only one heartbeat thread, is created.
            if (instance == null) {
                synchronized(HeartBeat::class.java) {
                    if (instance == null) {
                        instance = HeartBeat()
                    }
                }
            }
            return instance
        }
    }
}
