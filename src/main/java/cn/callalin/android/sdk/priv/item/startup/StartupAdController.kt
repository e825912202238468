/*
 * Wraps a common ad item so that a startup load can send its result either to a proxy SDK handler
 * or to the common display path. loadAd hands loading to the CommonAdItem built from the ad passed
 * in, and intercepts its callbacks. Close, dismiss and leave-app events are dropped, errors go
 * straight to the caller's listener, and loaded handlers go to dispatchAds. Releasing and creating
 * the build model are forwarded to the same delegate.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.support.annotation.RestrictTo

import advert.params.AdViewParams
import advert.startup.BaiduStartupAd
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdListenerAdapter
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.CommonAdItem
import cn.callalin.android.sdk.priv.item.common.CommonItem
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import ad.startup.StartupAdHandler

/**
 * 启动页广告控制器
 * 极其类似 common item，对其做了一层包装
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class StartupAdController(
        alreadyHasAd: Ad? = null,
        val adView: AdView
) : CommonItem {

    private val commonDelegate: CommonAdItem

    init {
        this.commonDelegate = CommonAdItem(alreadyHasAd)
    }

    override fun createBuildModel(params: AdViewParams): BuildModel? {
        return commonDelegate.createBuildModel(params)
    }

    override fun <T : AdListener> loadAd(params: AdViewParams, listener: T?) {
        commonDelegate.loadAd(params, object : AdListenerAdapter() {

            override fun onAdClose(type: CloseType) {}

            override fun onAdDismiss() {}

            override fun onLeaveApp() {}

            override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {
                // The caller's listener is passed on to whichever path shows the ad, so its later
                // callbacks come from that path.
                dispatchAds(if (listener is AdListener) listener else null, params, adItemHandlers!!)
            }

            override fun onReceiveError(throwable: Throwable?) {
                if (listener != null) {
                    listener.onReceiveError(throwable)
                }
            }
        })
    }

    private fun <T : AdListener> dispatchAds(listener: T?, params: AdViewParams, list: List<AdItemHandler>) {
        // Only the first handler's item type picks the path. For proxy ads, three handlers are
        // tried in turn, and the first one that returns true stops the chain.
        if (isProxyAd(list[0].getAdItem())) {
            var ret = StartupAdHandler().showAd(adView, listener, params, list)
            if (!ret) {
                ret = app.advert.startup.StartupAdHandler().showAd(adView, listener, params, list)
            }
            if (!ret) {
                ret = BaiduStartupAd().showAd(adView, listener, params, list)
            }
            if (!ret) {
                // When no handler accepts the ad, the view is destroyed before the caller receives
                // the "UnSupport proxy ad" error.
                adView.destroy()
                if (listener != null) {
                    listener.onReceiveError(RuntimeException("UnSupport proxy ad"))
                }
            }
        } else {
            // Non-proxy ads are loaded again through a new CommonAdItem that is built from the
            // first handler's ad and bound to adView.
            CommonAdItem(list[0].getAd(), adView).loadAd(params, listener)
        }
    }

    private fun isProxyAd(item: AdItem): Boolean {
        // This is an exact, case-sensitive match on the type string.
        return "proxy-sdk" == item.getType()
    }

    override fun release() {
        commonDelegate.release()
    }
}
