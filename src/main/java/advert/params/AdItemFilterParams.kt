/*
 * Bundles an ad, a target aspect ratio, a maximum allowed ratio difference and an optional extra
 * filter.
 */
package advert.params

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AdItemFilterParams(
    val ad: Ad,
    val aspectRatio: Float,
    val maxAspectRatioDif: Float,
    val additionFilter: AdOptions.ItemFilter?
)
