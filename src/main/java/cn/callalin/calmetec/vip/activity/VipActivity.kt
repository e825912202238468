/*
 * Shows the VIP store page in the HTML5 web container and reacts to payment results broadcast by
 * the pay library. onCreate registers a receiver for success, failure, cancel and network-error
 * actions on the application context. onDestroy unregisters it, so the two must stay paired. A
 * success starts a background poll that asks VipApi whether the order is paid; once it is, the VIP
 * info is synced and the page is reloaded on the main thread. Any other action reloads the page at
 * once and shows a failure toast.
 */
package cn.callalin.calmetec.vip.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.pay.PayRequest
import cn.callalin.calmetec.annotation.VipStatus
import cn.callalin.calmetec.utils.CalmetecPrefs
import vip.VipApi

import java.io.Serializable

class VipActivity : HTML5Activity() {

    /**
     * Holds -2 only until onCreate replaces it with the stored VIP status; the poll sets it to 1
     * once payment is confirmed.
     */
    var vipState: Int = -2

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS" == intent.action) {
                    // The request's extraData is what the poll sends to VipApi to identify the
                    // order.
                    val request = intent.getSerializableExtra("EXTRA_PAY_REQUEST") as PayRequest
                    pollPayResult(request)
                } else if ("cn.callalin.android.pay.ACTION_PAY_CANCELED" == intent.action ||
                        "cn.callalin.android.pay.ACTION_PAY_FAILURE" == intent.action ||
                        "cn.callalin.android.pay.ACTION_NETWORK_ERROR" == intent.action) {
                    reload()
                    ThreadUtils.toast("支付失败")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentFilter = IntentFilter()
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_SUCCESS")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED")
        intentFilter.addAction("cn.callalin.android.pay.ACTION_NETWORK_ERROR")
        // From API 33 a receiver registered at runtime must declare whether it is exported;
        // NOT_EXPORTED limits it to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CallalinConfig.getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            CallalinConfig.getContext().registerReceiver(broadcastReceiver, intentFilter)
        }
        vipState = CalmetecPrefs.getVipStatus()
    }

    // 轮询订单支付结果，最多15次，每次间隔2秒
    private fun pollPayResult(payRequest: PayRequest) {
        val vipApi = VipApi()
        CallalinConfig.execute(Runnable {
            // Runs on a worker thread, so sleeping is allowed here. There are up to 15 checks with
            // a 2-second sleep after each unpaid one, about 30 seconds in all. A thrown exception
            // counts as unpaid, and the loop keeps going.
            for (i in 1..15) {
                var paid: Boolean
                try {
                    paid = vipApi.isOrderPaid(payRequest.extraData)
                } catch (ex: Exception) {
                    paid = false
                    Logger.e(TAG, ex.toString())
                }

                if (paid) {
                    vipState = 1
                    // 还在本页面，弹出提示并刷新VIP特权页
                    if (!ActivityUtils.isActivityFinished(this@VipActivity)) {
                        val tips = if (vipState == 1) "恭喜,您已成功续费VIP特权！" else "恭喜,您已开通VIP服务特权！"
                        ThreadUtils.toast(tips)
                        vipApi.syncVipInfo()
                        ThreadUtils.post(Runnable { reload() })
                    }
                    break
                } else {
                    Thread.sleep(2000L)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getContext().unregisterReceiver(broadcastReceiver)
    }

    companion object {
        val TAG: String = VipActivity::class.java.simpleName
        private var vipStoreUrl = "https://share.vipstore.example/weizhang-vip-store/"

        @VipStatus
        fun declareVipStatus() {}

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, VipActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The page settings show the title bar and hide the option menu.
            intent.putExtra("__core__extra_html__", HtmlExtra.Builder()
                    .setUrl(vipStoreUrl)
                    .setShowTitleBar(true)
                    .setShowOptionMenu(false)
                    .build() as Serializable)
            context.startActivity(intent)
        }
    }
}
