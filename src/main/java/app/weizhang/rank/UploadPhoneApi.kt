/*
 * Posts a car's plate number, car type and phone number to a privacy-policy signing endpoint on
 * the host from WzHostUtils. uploadPhone runs synchronously and returns true only when the server
 * accepts the number. On acceptance it updates the local edit-car configs and starts an
 * InsuranceApi request.
 */
package app.weizhang.rank

import app.hometab.WzConfigManager
import cn.callalin.android.core.http.NameValuePair
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.utils.Logger
import cn.callalin.sdk.weizhang.utils.HostConfig

class UploadPhoneApi : BaseApi() {
    companion object {
        const val TAG = "UploadPhoneApi"
        const val PATH = "/api/open/privacy-policy/sign.htm"
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    override fun getApiHost(): String {
        return HostConfig.getDatanerdHost()
    }

    /**
     * 上传手机号
     */
    fun uploadPhone(carNo: String?, carType: String?, phone: String?): Boolean {
        val result: ApiResponse
        val list = ArrayList<NameValuePair>()
        list.add(NameValuePair("carNo", carNo))
        list.add(NameValuePair("carType", carType))
        list.add(NameValuePair("phone", phone))
        try {
            // Any exception from the post or from reading the result is caught below, logged, and
            // turned into false.
            result = httpPost(PATH, list)
            if (result.isSuccess) {
                // A successful response is not enough: its data must also carry a true "value"
                // before anything changes locally.
                if (result.data.getBoolean("value")) {
                    // Both the primary and the secondary edit-car config get hasPhone set and
                    // display cleared. The safe calls skip a config that is null.
                    val manager = WzConfigManager.getInstance()
                    // 更新本地的数据
                    manager.getPrimaryEditCarConfig()?.hasPhone = true
                    manager.getPrimaryEditCarConfig()?.display = false
                    manager.getSecondaryEditCarConfig()?.hasPhone = true
                    manager.getSecondaryEditCarConfig()?.display = false
                    // This runs only after the configs are updated and before success is reported.
                    InsuranceApi().requestData()
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }

        // Reached on an unsuccessful response, a false "value" or any exception.
        return false
    }
}
