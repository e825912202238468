/*
 * Contract for a pass that prunes an ad's item list in place.
 */
package ad.filter

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface AdListFilter {
    fun apply()
}
