/*
 * Requests two endpoints on the host given by WzHostUtils, and parses each response into
 * HeartBeatData through BaseApi's httpGet. The heartbeat call passes failures up to its caller,
 * while the dialog call logs them and returns null instead.
 */
package app.heartbeat

import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.annotation.PageAdDialog
import cn.callalin.calmetec.weizhang.model.HeartBeatData
import cn.callalin.sdk.weizhang.utils.HostConfig

class CallalinPushApi : BaseApi() {

    override fun getSignKey(): String {
        return "<SIGN_KEY>"
    }

    override fun getApiHost(): String {
        return HostConfig.getDatanerdHost()
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun getHeartBeat(): HeartBeatData? {
        val response = httpGet(PUSH_PATH)
        return response.getData<HeartBeatData>(HeartBeatData::class.java)
    }

    fun getDialogData(@PageAdDialog type: Int, seriesId: String?): HeartBeatData?{
        // For example, type 3 with seriesId "12" gives
        // /api/open/dialog/view.htm?type=3&seriesId=12; a null seriesId leaves that parameter out.
        val url = StringBuilder(DIALOG_PATH)
        url.append("?").append("type=").append(type)
        if(seriesId != null){
            url.append("&").append("seriesId=").append(seriesId)
        }

        // Unlike getHeartBeat, any failure here is logged and turned into a null result.
        return try {
            val response = httpGet(url.toString())
            response.getData<HeartBeatData>(HeartBeatData::class.java)
        } catch (e: Exception) {
            Logger.e("HeartBeatApi", e.toString())
            null
        }
    }

    companion object {
        const val TAG = "CallalinPushApi"
        const val PUSH_PATH = "/api/open/App-Inner-Push/view.htm"
        const val DIALOG_PATH = "/api/open/dialog/view.htm"
    }

}
