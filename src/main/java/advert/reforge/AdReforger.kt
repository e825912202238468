/*
 * Picks how an ad item view is rebuilt by trying a fixed list of reforger classes in order and
 * returning the first HANDLED result.
 */
package advert.reforge

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.sdk.priv.item.common.ReforgeRequest
import cn.callalin.android.sdk.priv.item.third.banner.tencent.TencentBannerReforger
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import description.EditDescriptionFragment
import defaults.DefaultReforger
import image.ImageReforger
import third.ThirdReforger
import reforger.HomeDataLoader
import reforger.Reforger

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdReforger : Reforger {
    /**
     * Earlier entries get the first chance, and each class needs a no-argument constructor for
     * newInstance.
     */
    private val list: List<Class<out Reforger>> = listOf<Class<out Reforger>>(
        DefaultReforger::class.java,
        ImageReforger::class.java,
        EditDescriptionFragment::class.java,
        TencentBannerReforger::class.java,
        ThirdReforger::class.java
    )

    override fun reforge(originView: AdItemView, request: ReforgeRequest, adItem: AdItem): HomeDataLoader {
        var result: HomeDataLoader
        // The first reforger that handles the item wins; otherwise the original view is kept.
        for (reforgerClass in list) {
            // A fresh instance is made for every class on every call, so no reforger state carries
            // over between items.
            result = reforgerClass.newInstance().reforge(originView, request, adItem)
            if (result.reforgeType == ReforgeType.HANDLED) {
                return result
            }
        }
        // Any result that is not HANDLED is discarded, so IGNORE wraps the untouched view.
        result = HomeDataLoader(originView, ReforgeType.IGNORE)
        return result
    }
}
