/*
 * Runs a list of AdFilters against one Ad fixed at construction, and isFiltered stops at the first
 * filter that accepts. The list starts with NoOpAdFilter, so it is never empty but filters nothing
 * by default.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.advert.bean.Ad

import log.AdLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DefaultFilterChain(private val ad: Ad) : FilterChain {
    private val adFilters = ArrayList<AdFilter>()

    init {
        add(NoOpAdFilter())
    }

    override fun add(adFilter: AdFilter) {
        // Duplicates are judged by equals, so adding the same instance twice keeps one entry.
        if (!adFilters.contains(adFilter)) {
            adFilters.add(adFilter)
        }
    }

    override fun isFiltered(): Boolean {
        for (adFilter in adFilters) {
            try {
                if (adFilter.accept(ad)) {
                    return true
                }
            } catch (e: Exception) {
                AdLog.builder().tag("filter").throwable(e).print()
            }
        }
        return false
    }
}
