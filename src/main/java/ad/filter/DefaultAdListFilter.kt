/*
 * Prunes the item list of the ad held by AdItemFilterParams. Each ItemFilter runs over the whole
 * list in order and deletes every item it accepts. The built-in filters check time conditions and
 * then image aspect ratio, after an optional user filter whose removals are toasted and logged.
 */
package ad.filter

import android.support.annotation.RestrictTo

import advert.params.AdItemFilterParams

import cn.callalin.android.sdk.advert.ad.AdOptions.ItemFilter
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.egg.AdDebugManager

import log.AdLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DefaultAdListFilter(private val params: AdItemFilterParams) : AdListFilter {
    /**
     * Order matters, because the first filter that empties the list ends the pass.
     */
    private val filters = ArrayList<ItemFilter>()

    init {
        val additionFilter = params.additionFilter
        if (additionFilter != null) {
            filters.add(UserFilterWrapper(additionFilter))
        }

        filters.add(TimeConditionFilter())
        filters.add(RatioFilter(params))
    }

    override fun apply() {
        for (filter in filters) {
            // A fresh iterator for each filter removes items in place, so later filters see only
            // the items that survived.
            val iterator = params.ad.list.listIterator()
            while (iterator.hasNext()) {
                val adItem = iterator.next()
                if (filter.accept(adItem)) {
                    iterator.remove()
                }
            }
            // Checked after each filter, so an emptied list throws AdListNotFoundException before
            // later filters run. A list that starts empty throws after the first filter.
            if (params.ad.list.size == 0) {
                throw AdListNotFoundException("by filter")
            }
        }
    }

    /**
     * Delegates to the user's filter and returns its answer unchanged, adding only a toast and a
     * highlighted log when an item is removed.
     */
    private class UserFilterWrapper(private val filter: ItemFilter) : ItemFilter {

        @Throws(Exception::class)
        override fun accept(ad: AdItem?): Boolean {
            val accept = filter.accept(ad)
            if (accept) {
                AdDebugManager.toast("Filter by user custom filter!")
                AdLog().highlight().msg("A item of ad removed for user custom filter").item(ad).print()
            }
            return accept
        }
    }

}
