/*
 * Item filter that removes items whose image aspect ratio strays too far from the ratio set in
 * AdItemFilterParams; accept returns true to remove. Every item that gets this far is logged with
 * its ratio, the target and the difference, and removals also send a stat event with the ad space
 * and advert ids.
 */
package ad.filter

import android.support.annotation.RestrictTo

import advert.params.AdItemFilterParams

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions.ItemFilter
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.stat.event.EventStat

import log.AdLog

import kotlin.math.abs

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class RatioFilter(private val params: AdItemFilterParams) : ItemFilter {

    override fun accept(ad: AdItem): Boolean {
        // Items with no image URL, or params with no positive target ratio, are kept without any
        // check.
        if (StringUtils.isEmpty(ad.imageUrl)
                || params.aspectRatio <= 0) {
            return false
        }

        val image = ad.allImages.firstOrNull()
        // A missing image or a zero width or height keeps the item, which also avoids dividing by
        // zero below.
        if (null == image || 0 == image.width || 0 == image.height) {
            return false
        }
        // Width over height; for example, 1080×1920 gives 0.5625.
        val currentRatio = image.width.toFloat() * 1.0f / image.height.toFloat()

        val difRatio = abs(currentRatio - params.aspectRatio)

        // With a target of 0.5 the difference is 0.0625, so a maxAspectRatioDif of 0.05 removes
        // the item. A difference exactly equal to the limit keeps it.
        return if (difRatio > params.maxAspectRatioDif) {
            EventStat.onAdEvent("图片比例异", ad.adId, ad.advertId)
            var msg = "广告位" + params.ad.id + "资源"
            msg += ad.advertId
            msg += "被移除，"
            msg += "ratio:"
            msg += currentRatio
            msg += "，"
            msg += "要求Ratio:"
            msg += params.aspectRatio
            msg += "，"
            msg += "dif:"
            msg += difRatio
            msg += "，"
            msg += "maxDif:"
            msg += params.maxAspectRatioDif
            AdLog().detailed().highlight().tag("filter").item(ad).msg(msg).print()
            true
        } else {
            var msg = "广告位" + params.ad.id + "资源"
            msg += ad.advertId
            msg += "，"
            msg += "ratio:"
            msg += currentRatio
            msg += "，"
            msg += "要求Ratio:"
            msg += params.aspectRatio
            msg += "，"
            msg += "dif:"
            msg += difRatio
            msg += "，"
            msg += "maxDif:"
            msg += params.maxAspectRatioDif
            AdLog().detailed().highlight().tag("filter").item(ad).msg(msg).print()
            false
        }
    }
}
