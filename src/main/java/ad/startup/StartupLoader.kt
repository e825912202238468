/*
 * Loads a splash ad for a fixed activity by handing the config's app id and placement id to
 * SplashAdLoader. That loader reports display events through the given SplashStateListener and the
 * load result through loadCallback. StartupAdHandler reaches doLoad through requestLoad.
 */
package ad.startup

import android.app.Activity
import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.load.ThirdDataLoader
import cn.callalin.android.sdk.priv.third.LoadCallback

import toutiao.splash.SplashAdLoader
import toutiao.splash.SplashAdWrapper as SplashData
import toutiao.splash.SplashStateListener

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StartupLoader(val activity: Activity) : ThirdDataLoader<SplashData, StartupConfig, SplashStateListener>() {
    override fun doLoad(adOptions: AdOptions, ad: Ad, adItem: AdItem, config: StartupConfig, listener: SplashStateListener?, loadCallback: LoadCallback<SplashData>) {
        val splashAdLoader = SplashAdLoader()
        // The !! on appId and placement id throws NullPointerException when either is missing from
        // the config.
        splashAdLoader.loadSplashAd(
                config.appId!!,
                config.getPlacementId()!!,
                activity,
                2000,
                listener,
                loadCallback
        )
    }
}
