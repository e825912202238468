/*
 * Adapts ThirdDataLoader to Baidu startup ads by handing the load to a StartupAdFetcher, which
 * renders into the container given at construction.
 */
package advert.startup

import android.support.annotation.RestrictTo
import android.view.ViewGroup
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.LoadExtra
import cn.callalin.android.sdk.priv.item.startup.StartupAdData
import cn.callalin.android.sdk.priv.item.startup.StartupAdFetcher
import cn.callalin.android.sdk.priv.item.startup.StartupAdListener
import cn.callalin.android.sdk.priv.item.third.load.ThirdDataLoader
import cn.callalin.android.sdk.priv.third.LoadCallback

/**
 * 百度开屏广告加载器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StartupLoader(val container: ViewGroup) :
        ThirdDataLoader<StartupAdData, StartupConfig, StartupAdListener>() {

    override fun doLoad(
            adOptions: AdOptions,
            ad: Ad,
            adItem: AdItem,
            config: StartupConfig,
            listener: StartupAdListener?,
            loadCallback: LoadCallback<StartupAdData>
    ) {
        // Uses the container's own context and requires the config to supply both an app id and a
        // position id. A null in either one throws a NullPointerException before fetching, and
        // listener and loadCallback are passed straight through.
        StartupAdFetcher().fetch(container.context,
                container,
                config.getAppId()!!,
                config.getPosId()!!,
                listener,
                loadCallback)
    }

}
