/*
 * Reports to the server that a reward video finished and, when the server confirms, shows the
 * toast text the server sent, if there is any.
 */
package api122

import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.sdk.weizhang.utils.HostConfig

class CouponApi : BaseApi() {

    companion object {
        val TAG = CouponApi::class.java.simpleName
        const val PATH = "/api/open/ad-video/coupon.htm"
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

    override fun getApiHost(): String {
        return HostConfig.getDatanerdHost()
    }

    fun reportRewardVideoFinish() {
        // Every exception is caught and logged, so this call never throws to its caller.
        try {
            val json = httpGet(PATH)
            // Success needs the data's value field to be true; a null response, missing data or
            // false all take the failure branch.
            if (json?.data?.getBoolean("value") == true) {
                val toast = json.data?.getString("toast")
                if (StringUtils.isNotEmpty(toast)) {
                    ThreadUtils.toast(toast)
                }
                Logger.d(TAG, "上报激励视频finish成功")
            } else {
                Logger.e(TAG, "上报激励视频finish失败")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "上报阅激励视频finish Error: $e")
        }
    }

}
