/*
 * Filter that never rejects: accept always returns false, so every ad passes it.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class NoOpAdFilter : AdFilter {

    override fun accept(ad: Ad): Boolean {
        return false
    }
}
