/*
 * Hands a destination to an installed navigation app and computes great-circle distance. openMap
 * looks up the Baidu Map and Amap packages and offers a choice dialog when both are installed. If
 * only one is present it launches that app, and if neither is, it shows an error toast. Baidu
 * receives the string coordinates unchanged, while the Amap path first converts them from BD-09 to
 * GCJ-02. calculateDistance is independent of the rest and returns kilometres.
 */
package cn.callalin.calmetec.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v7.app.AlertDialog

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ThreadUtils

class MapUtil {
    companion object {

        /**
         * Earth radius in kilometres used by calculateDistance; because it is a var, changing it
         * rescales every result.
         */
        private var earthRadiusKm = 6378.137

        fun openMap(context: Context, latitude: String, longitude: String, address: String) {
            ThreadUtils.post {
                // When both apps are installed, the context must be able to host an AlertDialog,
                // such as an Activity.
                if (isBaiduMapInstalled(context) && isGaodeMapInstalled(context)) {
                    AlertDialog.Builder(context).setItems(arrayOf("百度地图", "高德地图")) { _, which ->
                        if (which == 0) {
                            navigateByBaidu(context, latitude, longitude, address)
                        } else if (which == 1) {
                            navigateByGaode(context, latitude, longitude, address)
                        }
                    }.show()
                } else if (isBaiduMapInstalled(context)) {
                    navigateByBaidu(context, latitude, longitude, address)
                } else if (isGaodeMapInstalled(context)) {
                    navigateByGaode(context, latitude, longitude, address)
                } else {
                    CalmetecToastUtils.showError("请安装地图软件进行导航")
                }
            }
        }

        fun isBaiduMapInstalled(context: Context): Boolean {
            return isPackageInstalled(context, "com.baidu.BaiduMap")
        }

        fun isGaodeMapInstalled(context: Context): Boolean {
            return isPackageInstalled(context, "com.autonavi.minimap")
        }

        /**
         * getPackageInfo throws NameNotFoundException for a missing package; it is logged and
         * reported as false.
         */
        private fun isPackageInstalled(context: Context, packageName: String): Boolean {
            var isInstalled = false
            val packageManager = context.packageManager
            try {
                val pi = packageManager.getPackageInfo(packageName, 0)
                if (pi != null) {
                    isInstalled = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.i("MapUtil", e.message)
            }

            return isInstalled
        }

        fun navigateByBaidu(context: Context, latitude: String, longitude: String, address: String) {
            try {
                // 没有包名
                val uri = Uri.parse("baidumap://map/direction?destination=latlng:$latitude,$longitude|title:$address&mode=driving")
                // Any failure to start the activity, including no app handling the URI, is caught
                // and printed, so the call then does nothing.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun navigateByGaode(context: Context, latitude: String, longitude: String, address: String) {
            try {
                // The converter takes longitude first and returns longitude then latitude; a
                // non-numeric string throws NumberFormatException, which the catch swallows.
                val ds = Bd09ToGcj02Converter.bd09togcj02(longitude.toDouble(), latitude.toDouble())
                val lon = ds[0]
                val lat = ds[1]

                val appName = context.applicationInfo.loadLabel(context.packageManager)
                // Start 0,0 with the start name 我的位置, the converted destination and the raw
                // address as its name; the intent is then pinned to the Amap package.
                val uri = Uri.parse("androidamap://route?sourceApplication=" + appName
                        + "&dlat=" + lat + "&dlon=" + lon
                        + "&dev=0&style=0" + "&slat=0&slon=0&t=2&sname=我的位置&dname=" + address)
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.`package` = "com.autonavi.minimap"
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun calculateDistance(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
            val radLat1 = Math.toRadians(lat1)
            val radLat2 = Math.toRadians(lat2)
            val a = radLat1 - radLat2
            val b = Math.toRadians(lng1) - Math.toRadians(lng2)
            // Haversine central angle times the radius. Two equator points 1° of longitude apart
            // give 2·asin(sin 0.5°) ≈ 0.017453 rad, times 6378.137 ≈ 111.32 km.
            var s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2.toDouble()) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2.toDouble())))
            s *= earthRadiusKm
            return s
        }
    }
}
