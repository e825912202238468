/*
 * Contract for one ad check: accept returns true when the ad should be filtered out, and it may
 * throw.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface AdFilter {
    @Throws(Exception::class)
    fun accept(ad: Ad): Boolean
}
