/*
 * Drives location checks for the gas-station list fragment. A refresh view triggers
 * startLocationCheck, which runs a foreground LocationCheckTask when fine-location permission is
 * held, asks for the permission again, or opens a settings screen. startBackgroundLocation runs
 * the same task silently. isLocationAvailable reads the cached fix without requesting one.
 * initView must run after the fragment's content view exists, since it looks the refresh view up
 * there.
 */
package app.station

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.annotation.MainThread
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import permission.PermissionCallback
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.location.LocationManager
import cn.callalin.android.core.permission.model.PermissionsResult
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.utils.EventTracker
import gas.page.GasStationListFragment
import location.worker.LocationCheckTask

class LocationPermissionHelper(fragment: GasStationListFragment) {


    val TAG = LocationPermissionHelper::class.java.simpleName

    var fragment: GasStationListFragment? = null

    var locationErrorView: TextView? = null

    init {
        this.fragment = fragment
    }

    fun initView() {
        // Tapping the error view retries the whole permission and location flow.
        locationErrorView = fragment?.contentView?.findViewById(R.id.tv_location_error_refresh)
        locationErrorView?.setOnClickListener {
            startLocationCheck()
        }
    }

    @MainThread
    fun startLocationCheck() {

        // Returns early, without tracking the click, if the fragment is gone or its activity is
        // null or not a FragmentActivity.
        val fragmentHolder: GasStationListFragment? = fragment ?: return
        val activityHolder: Activity? = fragment?.activity

        if (activityHolder !is FragmentActivity) {
            return
        }
        EventTracker.RefuelPage.clickRefresh()

        if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CallalinConfig.execute(LocationCheckTask(fragmentHolder, true))
        } else {
            // 已拒绝过一次时重新申请，否则跳转到设置界面
            if (ActivityCompat.shouldShowRequestPermissionRationale(activityHolder, Manifest.permission.ACCESS_FINE_LOCATION)) {

                // shouldShowRequestPermissionRationale is false both before the first request and
                // after a permanent denial, so both of those cases fall through to the settings
                // screen.
                PermissionUtils.requestPermissions(activityHolder, object : PermissionCallback {
                    override fun permissionsResult(result: PermissionsResult?) {
                        if (result != null && result.grantedAll) {
                            CallalinConfig.execute(LocationCheckTask(fragment, true))
                            Logger.e(TAG, "定位权限OK => 开始定位")
                        } else {
                            Logger.e(TAG, "用户拒绝授权")
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                gotoLocationSettings()
            }
        }
    }

    fun startBackgroundLocation() {
        Logger.d(TAG, "后台定位ING")
        // Passes false, so a failure shows no toast and a success does not refresh the fragment.
        CallalinConfig.execute(LocationCheckTask(fragment, false))

    }


    private fun gotoLocationSettings() {
        var intent: Intent? = null
        // With system location off, the user is sent to the location source screen; otherwise to
        // this app's detail page, where the permission can be granted.
        if (!LocationManager.isLocationEnabled()) {
            intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        } else {
            // 跳转到应用设置界面
            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + CallalinConfig.getPackageName())
        }
        try {
            fragment?.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Logger.d("gotoLocationSettings", " " + exception.message)
        }

    }

    fun isLocationAvailable(): Boolean {
        val location = LocationManager.getLocation()
        // Both coordinates must exceed 0.1, so a missing or (0, 0) cached location reports false.
        return location != null && location.longitude > 0.1f && location.latitude > 0.1f
    }
}
