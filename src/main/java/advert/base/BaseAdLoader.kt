/*
 * Base for ad loaders that show an ad into an AdView and, when they cannot, fall back to a
 * self-served CommonAdItem load. Subclasses implement showAd and call loadOurAd from their own
 * failure path. loadOurAd takes a copy of the view params, gives it a fresh request id and sets
 * the ignore-proxy option before loading. The caller's listener is wrapped so each callback is
 * forwarded only for the listener interfaces it implements, and is then logged under the shared
 * tag.
 */
package advert.base

import advert.params.AdViewParams
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdActionListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdListenerAdapter
import cn.callalin.android.sdk.advert.ad.AdDataListener
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType
import cn.callalin.android.sdk.priv.item.common.CommonAdItem
import log.AdLog
import util.RequestIdGenerator

/**
 * 自研广告加载
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BaseAdLoader {

    /**
     * In the shown subclass, false means the handlers' config was not valid and nothing was shown.
     * True means the request was taken on, even when an error was then reported through listener.
     */
    abstract fun <T : AdListener> showAd(adView: AdView,
                                         listener: T?,
                                         params: AdViewParams,
                                         adItemHandlers: List<AdItemHandler>): Boolean

    private val tag = "fallback"

    protected fun <T : AdListener> loadOurAd(adView: AdView,
                                             params: AdViewParams,
                                             listener: T?) {
        AdLog.builder()
            .tag(tag)
            .message("loadOurAd...")
            .print()

        val adItem = CommonAdItem(null, adView)
        val adLoadParams = params.copyParams()
        adLoadParams.requestId = RequestIdGenerator.generate()
        adLoadParams.adOptions.setIgnoreProxyAd(true)
        adItem.loadAd(adLoadParams, wrapListener(listener))
    }

    /**
     * Each override forwards to listener only when it implements the matching interface, so a
     * plain AdLoadListener receives just load and error events. Dismiss and leave-app calls are
     * otherwise only logged.
     */
    private fun <T : AdDataListener> wrapListener(listener: T?): AdListenerAdapter {
        return object : AdListenerAdapter() {
            override fun onAdClose(detail: CloseType?) {
                // The detailed dismiss, which carries a CloseType, is forwarded only to an
                // AdListenerAdapter.
                if (listener is AdListenerAdapter) {
                    listener.onAdClose(detail)
                }
                AdLog.builder()
                    .tag(tag)
                    .message("onAdClose(detail)")
                    .print()
            }

            override fun onAdDismiss() {
                if (listener is AdActionListener) {
                    listener.onAdDismiss()
                }
                AdLog.builder()
                    .tag(tag)
                    .message("onAdDismiss")
                    .print()
            }

            override fun onLeaveApp() {
                if (listener is AdActionListener) {
                    listener.onLeaveApp()
                }
                AdLog.builder()
                    .tag(tag)
                    .message("onLeaveApp")
                    .print()
            }

            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                listener?.onAdLoaded(adItemHandlers)
                AdLog.builder()
                    .tag(tag)
                    .message("onAdLoaded")
                    .print()
            }

            override fun onReceiveError(error: Throwable?) {
                listener?.onReceiveError(error)
                AdLog.builder()
                    .throwable(error)
                    .tag(tag)
                    .message("onReceiveError")
                    .print()
            }
        }
    }

}
