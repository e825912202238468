/*
 * Pairs loaded ThirdData with its request, ad item and space ids and its creation time. Only
 * viewed and the bound AdView can change after construction; view starts as null.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.ad.AdView

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal data class WrapData(val thirdData: ThirdData,
                             val requestId: Long,
                             val adItemId: Int,
                             val spaceId: Long,
                             var viewed: Boolean,
                             val createTime: Long,
                             var view: AdView? = null) {
}
