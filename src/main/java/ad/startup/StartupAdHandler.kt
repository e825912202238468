/*
 * Shows a third-party splash ad inside an AdView for the first ad item handler and passes its
 * lifecycle on to the caller's AdListener. showAd checks the item's config and the current
 * activity, then hands an anonymous SplashStateListener and LoadCallback to StartupLoader. On load
 * the splash view is inflated into the AdView, and if loading fails the handler falls back to
 * loadOurAd. Time-over, skip and click all pass through the shared dismissed flag, so dismiss and
 * close are reported only once per handler instance, and time-over and skip destroy the AdView 500
 * ms later.
 */
package ad.startup

import android.support.annotation.RestrictTo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import advert.base.BaseAdLoader
import advert.params.AdViewParams

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdListenerAdapter
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.LoadExtra
import cn.callalin.android.sdk.priv.item.third.config.ValidType
import cn.callalin.android.sdk.priv.logic.stat.event.EventStat
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrack
import cn.callalin.android.sdk.advert.track.OsTrackType
import cn.callalin.android.sdk.priv.third.LoadCallback

import cn.callalin.android.sdk.advert.utils.AdvertUtils

import toutiao.splash.SplashAdWrapper as SplashData
import toutiao.splash.SplashStateListener

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StartupAdHandler : BaseAdLoader() {
    /**
     * Set by the first of time-over, skip or click and never reset, so one handler instance
     * reports dismissal at most once.
     */
    private var dismissed: Boolean = false

    override fun <T : AdListener> showAd(adView: AdView, listener: T?, params: AdViewParams, adItemHandlers: List<AdItemHandler>): Boolean {
        // Only the first handler is used; an empty list throws IndexOutOfBoundsException here.
        val adItem = adItemHandlers[0].getAdItem()
        val ad = adItemHandlers[0].ad
        val startupConfig = StartupConfig(adItem)
        val validType = startupConfig.getValidType()
        // Returning false here means nothing was shown, destroyed or reported to the listener.
        if (validType != ValidType.Valid) {
            return false
        }

        val currentActivity = CallalinConfig.getCurrentActivity()
        // With no usable activity, the view is destroyed and the error is reported, but true is
        // still returned because the request ended here.
        if (!AdvertUtils.isValidContext(currentActivity)) {
            adView.destroy()
            listener?.onReceiveError(RuntimeException("Startup show fail for bad context"))
            return true
        }

        StartupLoader(currentActivity).requestLoad(params.adOptions, ad, adItem, startupConfig, object : SplashStateListener {
            override fun onSplashViewReady(splashView: View, splashData: SplashData, extra: LoadExtra?) {
                listener?.onAdLoaded(adItemHandlers)
                // Clears earlier content so the inflated layout is the only child of adView.
                adView.removeAllViews()
                // The layout supplies topContainer for the splash view and imageBottomView for the
                // bottom banner bound from adOptions.
                LayoutInflater.from(currentActivity).inflate(R.layout.adsdk__ad_startup_image_toutiao, adView)
                val contentView = adView.findViewById<ViewGroup>(R.id.topContainer)
                contentView.addView(splashView)

                val adOptions = params.adOptions
                val imageBottomView = adView.findViewById<AdImageView>(R.id.imageBottomView)
                AdvertUtils.setupBottomImage(adOptions, imageBottomView)
            }

            override fun onAdTimeOver() {
                if (!dismissed) {
                    dismissed = true
                    listener?.onAdDismiss()
                    (listener as? AdListenerAdapter)?.onAdClose(CloseType.SHOW_TIMEOUT)
                    scheduleDestroy(adView)
                    EventStat.onEvent("头条开屏" + adItem.advertId + "-时间到")
                }
            }

            override fun onAdSkip() {
                if (!dismissed) {
                    dismissed = true
                    listener?.onAdDismiss()
                    (listener as? AdListenerAdapter)?.onAdClose(CloseType.SKIP)
                    scheduleDestroy(adView)
                    EventStat.onEvent("头条开屏" + adItem.advertId + "-跳过")
                }
            }

            override fun onSplashShown(errorCode: Int) {
                // The view track is sent even when the activity is gone; only the event name
                // differs between the missed and shown cases.
                OsTrack(adItem, OsTrackType.view).send()
                if (!AdvertUtils.isValidContext(currentActivity)) {
                    EventStat.onEvent("头条开屏" + adItem.advertId + "-错过展示")
                } else {
                    EventStat.onEvent("头条开屏" + adItem.advertId + "-展示")
                }
            }

            override fun onSplashClicked(errorCode: Int) {
                if (!dismissed) {
                    dismissed = true
                    // Error code 4 dismisses at once; any other code first reports onLeaveApp and
                    // defers the dismiss and close callbacks by 500 ms.
                    if (errorCode == 4) {
                        listener?.onAdDismiss()
                        (listener as? AdListenerAdapter)?.onAdClose(CloseType.CLICK_AD_ITEM)
                    } else {
                        listener?.onLeaveApp()
                        ThreadUtils.postDelayed(Runnable {
                            listener?.onAdDismiss()
                            (listener as? AdListenerAdapter)?.onAdClose(CloseType.CLICK_AD_ITEM)
                        }, 500)
                    }
                    // Click tracking and the event are sent in both branches, but only for the
                    // first dismissal.
                    OsTrack(adItem, OsTrackType.click).send()
                    EventStat.onEvent("头条开屏" + adItem.advertId + "-点击")
                }
            }
        }, object : LoadCallback<SplashData> {
            // Left empty because the view is placed in onSplashLoaded.
            override fun onLoaded(splashData: SplashData, extra: LoadExtra?) {}

            override fun onError(throwable: Throwable, errorMsg: String?) {
                // A failed third-party load falls back to the SDK's own ad in the same view and
                // listener.
                loadOurAd(adView, params, listener)
            }
        })
        return true
    }

    private fun scheduleDestroy(view: AdView) {
        // Destruction waits 500 ms after the dismiss and close callbacks have run.
        ThreadUtils.postDelayed(DestroyViewTask(view), 500)
    }

    /**
     * Holds only the AdView; run destroys it and then removes its children.
     */
    private class DestroyViewTask(private val adView: AdView) : Runnable {

        override fun run() {
            adView.destroy()
            adView.removeAllViews()
        }
    }
}
