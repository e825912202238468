/*
 * Opens a goods link either through the Alibaba trade SDK or in a browser. openGoods resolves an
 * Activity from the given context and asks canOpenInTaobao. Only when taokeEnabled is set, an
 * Activity was found and the vendor is taobao does it call openInTaobao; otherwise it passes the
 * click URL to UrlOpener.
 */
package cn.callalin.calmetec.tbk

import cn.callalin.android.core.activity.UrlOpener
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.tbk.model.GoodsEntity
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import kotlin.jvm.JvmField

object TaokeGoodsOpener {
    val TAG = TaokeGoodsOpener::class.java.simpleName
    const val VENDOR_TAOBAO = "taobao"
    @JvmField var taokeEnabled = false

    private fun openInTaobao(activity: Activity?, clickUrl: String?) {
        if (activity != null) {

            // 设置打开类型
            val showParams = AlibcShowParams()
            showParams.setOpenType(OpenType.Auto)
            showParams.setBackUrl("alisdk://")

            val exParams = HashMap<String, String>()
            exParams.put("isv_code", "appisvcode")

            //淘客生成
            val alibcTaokeParams = AlibcTaokeParams("", "", "")
            alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID"//妈妈推广位
            alibcTaokeParams.pid = "YOUR_TAOKE_PID"
            alibcTaokeParams.subPid = "YOUR_TAOKE_PID"
            alibcTaokeParams.extraParams = HashMap<String, String>()
            val mapParams = alibcTaokeParams.extraParams
            mapParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY")

            // The trade callback only logs, so success or failure changes nothing else in the app.
            AlibcTrade.openByUrl(activity, "", clickUrl, null,
                    WebViewClient(),
                    WebChromeClient(), showParams, alibcTaokeParams, exParams, object : AlibcTradeCallback {
                override fun onTradeSuccess(tradeResult: AlibcTradeResult) {
                    Logger.d(TAG, "购买成功")
                }

                override fun onFailure(code: Int, msg: String) {
                    Logger.e(TAG, "初始化失败,错误码=" + code + " / 错误消息=" + msg)
                }
            })
        }
    }

    private fun canOpenInTaobao(activity: Activity?, vendor: String?): Boolean {
        // TextUtils.equals treats a null vendor as unequal to taobao, so a missing entity or
        // vendor yields false.
        return taokeEnabled
                && activity != null
                && TextUtils.equals(VENDOR_TAOBAO, vendor)
    }

    private fun openInBrowser(url: String?) {
        UrlOpener.open(url, true)
    }

    fun openGoods(mContext: Context, entity: GoodsEntity?) {
        val activity = ActivityUtils.findActivity(mContext)
        if (canOpenInTaobao(activity, entity?.vendor)) {
            try {
                openInTaobao(activity, entity?.clickUrl)
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        } else {
            openInBrowser(entity?.clickUrl)
        }
    }
}
