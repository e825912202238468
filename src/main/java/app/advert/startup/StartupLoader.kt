/*
 * Loads a start-up ad through a new TencentLoader into a container supplied by the caller.
 * StartupAdHandler constructs it with the showing activity and the top container of its inflated
 * layout. It then calls requestLoad with a StartupConfig, a TencentAdListener and a LoadCallback.
 */
package app.advert.startup

import android.app.Activity
import android.support.annotation.RestrictTo
import android.view.ViewGroup
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.load.ThirdDataLoader
import cn.callalin.android.sdk.priv.third.LoadCallback
import tencent.TencentAd
import tencent.TencentAdListener
import tencent.TencentLoader

/**
 * 腾讯开屏广告的加载器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class StartupLoader(
        val activity: Activity,
        val container: ViewGroup
    ) : ThirdDataLoader<TencentAd, StartupConfig, TencentAdListener>() {

    override fun doLoad(adOptions: AdOptions, ad: Ad, adItem: AdItem, config: StartupConfig, advertInnerListener: TencentAdListener?, loadCallback: LoadCallback<TencentAd>) {
        val loader = TencentLoader()
        // The app id and secret come from the config, and both the inner listener and the load
        // callback are handed to TencentLoader unchanged.
        loader.load(activity, config.appId!!, config.appSecret()!!, container, advertInnerListener, loadCallback)
    }
}
