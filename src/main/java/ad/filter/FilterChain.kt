/*
 * Collects AdFilters and reports whether any of them filters out the chain's ad.
 */
package ad.filter

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface FilterChain {
    fun add(adFilter: AdFilter)
    fun isFiltered(): Boolean
}
