/*
 * Shows a start-up ad for the first AdItemHandler by inflating a layout into the AdView, setting
 * up its bottom image from the ad options, and having StartupLoader fill the top container. An
 * anonymous TencentAdListener turns show, click, skip and timeout events into tracks, event stats
 * and AdListener callbacks. A shared dismissed flag lets only the first click, skip or timeout
 * dismiss the ad. A load error falls back to loadOurAd. After a skip or timeout, a posted
 * ViewCleaner destroys the AdView 500 ms later.
 */
package app.advert.startup

import advert.base.BaseAdLoader
import advert.params.AdViewParams
import android.app.Activity
import android.support.annotation.RestrictTo
import android.view.LayoutInflater
import android.view.ViewGroup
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
import cn.callalin.android.sdk.priv.tencent.TencentClickType
import cn.callalin.android.sdk.priv.third.LoadCallback
import cn.callalin.android.sdk.priv.third.ThirdType
import tencent.TencentAd
import tencent.TencentAdListener
import log.AdLog
import cn.callalin.android.sdk.advert.utils.AdvertUtils

/**
 * 腾讯开屏图片广告的加载器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class StartupAdHandler : BaseAdLoader() {
    /**
     * Shared by every listener that showAd creates and never reset, so once this handler has
     * dismissed an ad, later click, skip and timeout events are ignored.
     */
    private var dismissed = false
    /**
     * Only the first adItemHandlers entry is used, and an empty list would fail here. The method
     * returns false only for an invalid config; every other path returns true and reports the
     * outcome through listener.
     */
    override fun <T : AdListener> showAd(adView: AdView, listener: T?, params: AdViewParams, adItemHandlers: List<AdItemHandler>): Boolean {
        var adItem = adItemHandlers[0].adItem
        var ad = adItemHandlers[0].ad
        var config = StartupConfig(adItem)
        if (config.getValidType() != ValidType.Valid) {
            return false
        }
        // Falls back to CallalinConfig's current activity when the AdView's context is not an
        // Activity.
        var activity = adView.context as? Activity
        if (activity == null) {
            activity = CallalinConfig.getCurrentActivity()
        }
        // A dead context destroys the AdView and reports an error, yet still returns true.
        if (!AdvertUtils.isValidContext(activity)) {
            adView.destroy()
            listener?.onReceiveError(RuntimeException("Startup show fail for bad context"))
            return true
        }
        // Old content is cleared first because inflate attaches the new layout to adView as a
        // child.
        adView.removeAllViews()
        var tencentView = LayoutInflater.from(activity).inflate(R.layout.adsdk__ad_startup_image_tencent, adView)
        var topContainer = tencentView.findViewById<ViewGroup>(R.id.topContainer)
        val adOptions = params.adOptions
        val bottomImageView = tencentView.findViewById<AdImageView>(R.id.imageBottomView)
        AdvertUtils.setupBottomImage(adOptions,bottomImageView)
        val loaderAdapter = object : TencentAdListener {
            override fun onShow() {
                // The view track is sent even if the activity died before the ad showed; only the
                // stat event name differs.
                OsTrack(adItem, OsTrackType.view).send()
                if (!AdvertUtils.isValidContext(activity)) {
                    EventStat.onEvent("腾讯开屏" + adItem.advertId + "-错过展示")
                } else {
                    EventStat.onEvent("腾讯开屏" + adItem.advertId + "-展示")
                }
                listener?.onAdLoaded(adItemHandlers)
            }

            override fun onClick(clickType: TencentClickType) {
                // Only the first of click, skip or timeout acts, because each one sets dismissed
                // before doing anything.
                if (!dismissed) {
                    dismissed = true
                    // Download and error clicks dismiss and close at once. Other click types first
                    // call onLeaveApp and then dismiss and close on a Runnable posted 500 ms
                    // later. close only runs when listener is an AdListenerAdapter.
                    if (clickType == TencentClickType.DOWNLOAD || clickType == TencentClickType.ERROR) {
                        (listener as? AdListener)?.onAdDismiss()
                        (listener as? AdListenerAdapter)?.onAdClose(CloseType.CLICK_AD_ITEM)
                    } else {
                        (listener as? AdListener)?.onLeaveApp()
                        ThreadUtils.postDelayed(object : Runnable {
                            override fun run() {
                                (listener as? AdListener)?.onAdDismiss()
                                (listener as? AdListenerAdapter)?.onAdClose(CloseType.CLICK_AD_ITEM)
                            }
                        }, 500)
                    }
                    // Tracking and the stat run for every first click, whatever its type, but
                    // error clicks also get a log entry.
                    OsTrack(adItem, OsTrackType.click).send()
                    EventStat.onEvent("腾讯开屏" + adItem.advertId + "-点击")
                    if (clickType == TencentClickType.ERROR) {
                        AdLog.builder().tag("tencent").message("clickType==Error parse fail").print()
                    }
                }
            }

            override fun onSkip() {
                if (!dismissed) {
                    dismissed = true
                    (listener as? AdListener)?.onAdDismiss()
                    (listener as? AdListenerAdapter)?.onAdClose(CloseType.SKIP)
                    // Unlike a click, a skip or timeout also schedules the AdView's destruction.
                    scheduleViewDestroy(adView)
                    EventStat.onEvent("腾讯开屏" + adItem.advertId + "-跳过")
                }
            }

            override fun onTimeout() {
                if (!dismissed) {
                    dismissed = true
                    (listener as? AdListener)?.onAdDismiss()
                    (listener as? AdListenerAdapter)?.onAdClose(CloseType.SHOW_TIMEOUT)
                    scheduleViewDestroy(adView)
                    EventStat.onEvent("腾讯开屏" + adItem.advertId + "-时间到")
                }
            }
        }
        // activity!! is reached only after isContextAlive has accepted activity. onLoaded is
        // empty, and onAdLoaded is called only from onShow.
        StartupLoader(activity!!, topContainer).requestLoad(params.adOptions, ad, adItem, config, loaderAdapter, object : LoadCallback<TencentAd> {

            override fun onLoaded(t: TencentAd, extra: LoadExtra?) {

            }

            // On a load failure, the throwable is printed and logged under ThirdType.qq, and the
            // same view, params and listener are handed to loadOurAd.
            override fun onError(t: Throwable, s: String?) {
                t.printStackTrace()
                loadOurAd(adView,params,listener)
                AdLog.builder().throwable(t).tag(ThirdType.qq.name).print()
            }
        })
        return true
    }

    private fun scheduleViewDestroy(adView: AdView) {
        ThreadUtils.postDelayed(ViewCleaner(adView), 500)
    }

    /**
     * A nested class, not an inner one, so the posted task holds only the AdView and not the
     * handler.
     */
    private class ViewCleaner(private val adView: AdView) : Runnable {
        override fun run() {
            adView.destroy()
            adView.removeAllViews()
        }
    }
}
