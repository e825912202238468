/*
 * Shows a Baidu startup ad inside an AdView, building a StartupConfig from the first item handler.
 * When the config is valid and a usable Activity is found, showAd inflates the Baidu startup
 * layout, sets up the bottom image and passes the top container to a StartupLoader. The loader's
 * listener turns dismiss and click into host callbacks and stats, guarded by the finished flag.
 * The load callback either records the view or falls back to loadOurAd on failure.
 */
package advert.startup

import advert.params.AdViewParams
import android.app.Activity
import android.support.annotation.RestrictTo
import android.view.LayoutInflater
import android.view.View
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
import cn.callalin.android.sdk.priv.item.startup.StartupAdData
import cn.callalin.android.sdk.priv.item.startup.StartupAdListener
import cn.callalin.android.sdk.priv.item.third.config.ValidType
import cn.callalin.android.sdk.priv.logic.stat.event.EventStat
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrack
import cn.callalin.android.sdk.advert.track.OsTrackType
import cn.callalin.android.sdk.priv.third.LoadCallback
import cn.callalin.android.sdk.priv.third.ThirdType
import advert.base.BaseAdLoader
import log.AdLog
import cn.callalin.android.sdk.advert.utils.AdvertUtils

/**
 * 加载百度开屏广告数据
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class BaiduStartupAd : BaseAdLoader() {

    /**
     * Set by whichever of dismiss or click arrives first, so any later dismiss or click event is
     * ignored.
     */
    private var finished = false

    override fun <T : AdListener> showAd(
        adView: AdView,
        listener: T?,
        params: AdViewParams,
        adItemHandlers: List<AdItemHandler>
    ): Boolean {
        // Assumes adItemHandlers is non-empty; only its first element is used.
        val adItem = adItemHandlers[0].getAdItem()
        val ad = adItemHandlers[0].getAd()

        val config = StartupConfig(adItem)

        // An invalid config returns false without touching the view or the listener.
        if (config.getValidType() != ValidType.Valid) {
            return false
        }

        // Falls back to the current activity when the AdView was not created with an Activity
        // context.
        val activity = adView.context as? Activity ?: CallalinConfig.getCurrentActivity()
        if (!AdvertUtils.isValidContext(activity)) {
            adView.destroy()
            listener?.onReceiveError(RuntimeException("Startup show fail for bad context"))
            // Returns true even on this failure, because the error has already been reported
            // through listener.
            return true
        }

        val layoutInflater = LayoutInflater.from(activity)
        // Cleared first so that the inflated layout is the only content of adView.
        adView.removeAllViews()

        layoutInflater.inflate(R.layout.adsdk__ad_startup_image_baidu, adView)

        val topContainer = adView.findViewById<ViewGroup>(R.id.topContainer)
        val adImageView: View = adView.findViewById(R.id.imageBottomView)
        AdvertUtils.setupBottomImage(params.adOptions, adImageView as AdImageView)

        val startupLoader = StartupLoader(topContainer)
        startupLoader.requestLoad(
            params.adOptions,
            ad,
            adItem,
            config,
            object : StartupAdListener {

                override fun onAdDismissed() {
                    if (finished) {
                        return
                    }
                    finished = true
                    // Both dismiss forms are sent: the plain one to any listener, and the detailed
                    // one with HOST_DESTROY only to an AdListenerAdapter.
                    listener?.onAdDismiss()
                    if (listener is AdListenerAdapter) {
                        listener.onAdClose(CloseType.HOST_DESTROY)
                    }

                    destroyViewDelayed(adView)
                    EventStat.onEvent("百度开屏${adItem.getAdvertId()}-关闭")
                }

                override fun onAdClick() {
                    if (finished) {
                        return
                    }
                    finished = true
                    listener?.onLeaveApp()
                    // onLeaveApp goes out at once, while the dismiss pair with CLICK_AD_ITEM
                    // follows 500 ms later.
                    ThreadUtils.postDelayed(Runnable {
                        listener?.onAdDismiss()
                        if (listener is AdListenerAdapter) {
                            (listener as AdListenerAdapter).onAdClose(CloseType.CLICK_AD_ITEM)
                        }
                    }, 500)

                    OsTrack(adItem, OsTrackType.click).send()
                    EventStat.onEvent("百度开屏${adItem.getAdvertId()}-点击")
                }
            },
            object : LoadCallback<StartupAdData> {

                override fun onLoaded(t: StartupAdData, extra: LoadExtra?) {
                    // The view track is sent before the context check, so it is recorded even when
                    // the activity is no longer valid and the event is logged as a missed showing.
                    OsTrack(adItem, OsTrackType.view).send()
                    if (!AdvertUtils.isValidContext(activity)) {
                        EventStat.onEvent("百度开屏${adItem.getAdvertId()}-错过展示")
                    } else {
                        EventStat.onEvent("百度开屏${adItem.getAdvertId()}-展示")
                    }
                    listener?.onAdLoaded(adItemHandlers)
                }

                override fun onError(t: Throwable, s: String?) {
                    // On a Baidu load failure, the self-served ad is loaded into the same adView
                    // with the same listener, which then receives the fallback's callbacks.
                    loadOurAd(adView, params, listener)
                    AdLog.builder()
                            .throwable(t)
                            .tag(ThirdType.baidu.name)
                            .print()
                }
            }
        )
        return true
    }

    private fun destroyViewDelayed(view: AdView) {
        ThreadUtils.postDelayed(DestroyRunnable(view), 500L)
    }

    /**
     * As a nested (not inner) class, the posted runnable holds only the AdView and not the
     * BaiduStartupAd instance.
     */
    private class DestroyRunnable constructor(private val adView: AdView) : Runnable {

        override fun run() {
            adView.destroy()
            adView.removeAllViews()
        }

    }
}
