/*
 * Requests one location fix for a gas-station list fragment that is held only weakly, so the task
 * never keeps it reachable. Foreground runs show a toast on failure and refresh the fragment on
 * success. Background runs only log.
 */
package location.worker

import cn.callalin.android.core.location.LocationManager
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.utils.CalmetecToastUtils
import gas.page.GasStationListFragment
import java.lang.ref.WeakReference

/**
 * 处理定位
 */
open class LocationCheckTask(fragment: GasStationListFragment?, isForeground: Boolean) : Runnable {

    val TAG = LocationCheckTask::class.java.simpleName

    var activityRef: WeakReference<GasStationListFragment>? = null
    var isForeground: Boolean = true

    init {
        // Throws if fragment is null, despite the nullable parameter.
        activityRef = WeakReference<GasStationListFragment>(fragment!!)
        this.isForeground = isForeground
    }

    override fun run() {
        if (isActivityAlive()) {
            reportLocationStatus()
        }

    }

    private fun reportLocationStatus() {
        // The result is used straight away, so liveness is checked again below in case the
        // fragment went away while waiting.
        val locationInfo = LocationManager.requestLocation(6 * 1000.toLong())
        if (!isActivityAlive()) {
            Logger.e(TAG, "activity 已经销毁")
            return
        }
        // Coordinates at or below 1 count as failure, so a (0.0, 0.0) fix is rejected.
        if (locationInfo == null || locationInfo.longitude <= 1 || locationInfo.latitude <= 1) {
            if (isForeground) {
                CalmetecToastUtils.showError("定位失败")
            }
            Logger.e(TAG, "isForground:" + isForeground + " 定位失败")
        } else {
            Logger.d(TAG, "isForground:$isForeground 定位成功")
            if (isForeground) {
                activityRef?.get()?.refresh()
            }
        }
    }

    private fun isActivityAlive(): Boolean {
        val gasStationListFragment = activityRef?.get() ?: return false
        return gasStationListFragment.activity != null && !ActivityUtils.isDestroyed(gasStationListFragment.activity)
    }
}
