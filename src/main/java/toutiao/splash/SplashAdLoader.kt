/*
 * Loads a splash ad for a slot and reports it twice. SplashStateListener gets the view, the
 * wrapper and the load extras. LoadCallback gets the load result. The interaction listener is set
 * on the ad before either call, so click, show, skip and time-over events after loading reach
 * SplashStateListener. Timeouts, null ads and SDK errors all end in loadCallback.onLoadFailed.
 */
package toutiao.splash

import android.app.Activity
import android.support.annotation.MainThread
import android.view.View

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.sdk.priv.third.LoadCallback

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd

import toutiao.ToutiaoSdk

class SplashAdLoader {
    companion object {
        /**
         * These constants are not used in this class.
         */
        const val SPLASH_TYPE_A = 2
        const val SPLASH_TYPE_B = 3
        const val SPLASH_TYPE_C = 4
        const val SPLASH_TYPE_D = 5
    }

    fun loadSplashAd(appId: String, slotId: String, activity: Activity?, timeout: Int, listener: SplashStateListener?, loadCallback: LoadCallback<SplashAdWrapper>) {
        val adNative = ToutiaoSdk.getAdNative(appId)
        if (adNative == null) {
            loadCallback.onError(RuntimeException("No ad native for app id"), null)
            return
        }
        // The accepted image size is the screen size taken from the activity's window manager.
        val adSlot = AdSlot.Builder().setCodeId(slotId).setSupportDeepLink(true).setImageAcceptedSize(DisplayUtils.getScreenWidth(activity?.windowManager), DisplayUtils.getScreenHeight(activity?.windowManager)).build()

        adNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onTimeout() {
                // The timeout in the message is the one passed to loadSplashAd; for 3000 the text
                // reads "Timeout:3000Ms".
                loadCallback.onError(RuntimeException("Timeout:" + timeout + "Ms"), "time out")
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    // A null ad is treated as a failure with no error code, and the listener gets
                    // no callback.
                    loadCallback.onError(RuntimeException("Bad data"), null)
                } else {
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdSkip() {
                            listener?.onAdSkip()
                        }

                        override fun onAdTimeOver() {
                            listener?.onAdTimeOver()
                        }

                        override fun onAdClicked(view: View, type: Int) {
                            // The reported interaction type is read from the ad, not from the
                            // callback's type argument.
                            listener?.onSplashClicked(ad.interactionType)
                        }

                        override fun onAdShow(view: View, type: Int) {
                            listener?.onSplashShown(ad.interactionType)
                        }
                    })

                    val splashAd = SplashAdWrapper(ad)
                    // The view-ready callback fires before onLoadSuccess, and createLoadExtra is
                    // called separately for each receiver.
                    listener?.onSplashViewReady(ad.splashView, splashAd, splashAd.createLoadExtra())
                    loadCallback.onLoaded(splashAd, splashAd.createLoadExtra())
                }
            }

            @MainThread
            override fun onError(code: Int, message: String) {
                loadCallback.onError(RuntimeException("code:$code,message:$message"), code.toString())
            }
        }, timeout)
    }
}
