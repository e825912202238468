/*
 * Item filter that removes items outside their scheduled window. accept returns true, meaning
 * remove, when an item fails its start or expiry time or its optional day and hour lists. All
 * checks use one timestamp captured at construction, by default the moment the filter is built, so
 * a long-lived instance keeps judging by that moment. Failures are logged with the item's
 * condition or its formatted times.
 */
package ad.filter

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.sdk.advert.ad.AdOptions.ItemFilter
import cn.callalin.android.sdk.advert.bean.AdItem

import log.AdLog

import java.util.Calendar
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TimeConditionFilter @JvmOverloads constructor(private val currentTime: Long = System.currentTimeMillis()) : ItemFilter {

    override fun accept(adItem: AdItem): Boolean {
        val accept = matchesCondition(adItem)
        if (!accept) {
            AdLog().tag("filter").item(adItem).msg("A item of ad removed for show condition:" + adItem.condition).highlight().print()
        }
        // Inverted because a matching item is kept and only a non-matching one is removed.
        return !accept
    }

    private fun matchesCondition(item: AdItem): Boolean {
        // The start and expiry window always applies. A null condition skips the day and hour
        // checks; otherwise both lists must match.
        return matchTime(item) && (item.condition == null || (matchesDays(item.condition?.daylist) && matchesHours(item.condition?.hourlist)))
    }

    private fun matchTime(item: AdItem): Boolean {
        val currentTime = this.currentTime
        val startTime = item.startTime
        val expiredTime = item.expiredTime
        // Zero or negative bounds mean no limit. Both bounds are inclusive, so a currentTime equal
        // to startTime or expiredTime passes.
        if (startTime > 0 && startTime > currentTime) {
            AdLog().highlight().tag("filter").item(item).msg("A item of ad removed for StartTime(" + DateUtils.format(startTime) + "),but now is:" + DateUtils.format(currentTime)).print()
            return false
        }
        if (expiredTime > 0 && currentTime > expiredTime) {
            AdLog().highlight().tag("filter").item(item).msg("A item of ad removed for ExpiredTime(" + DateUtils.format(expiredTime) + "),but now is:" + DateUtils.format(currentTime)).print()
            return false
        }
        return true
    }

    private fun matchesHours(hours: List<Int>?): Boolean {
        // A null or empty list allows every hour.
        if (hours == null || hours.isEmpty()) {
            return true
        }

        // Uses the default time zone; at 14:30 the list [9, 14] matches and [9, 15] does not.
        val instance = Calendar.getInstance()
        instance.timeInMillis = currentTime
        for (i in hours.indices) {
            if (instance.get(Calendar.HOUR_OF_DAY) == hours[i]) {
                return true
            }
        }

        return false
    }

    private fun matchesDays(dayStrings: List<String?>?): Boolean {

        // A null or empty list allows every day.
        if (dayStrings == null || dayStrings.isEmpty()) {
            return true
        }

        for (i in dayStrings.indices) {
            // Each entry is parsed with DATE_PATTERN and compared by calendar day with the
            // captured time; one match is enough.
            if (DateUtils.isSameDay(Date(currentTime), DateUtils.parseDate(dayStrings[i], DATE_PATTERN))) {
                return true
            }
        }

        return false
    }

    companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
    }

}
