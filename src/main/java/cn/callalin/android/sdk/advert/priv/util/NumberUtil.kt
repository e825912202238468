/*
 * Converts strings to Int or Long, returning the caller's default instead of throwing when the
 * string is empty or cannot be parsed.
 */
package cn.callalin.android.sdk.advert.priv.util

import cn.callalin.android.core.utils.StringUtils

object NumberUtil {
    fun toInt(str: String, defaultValue: Int): Int {
        var result = defaultValue
        if (!StringUtils.isEmpty(str)) {
            try {
                // Out-of-range input such as "3000000000" throws here and the exception is
                // swallowed, so the default is returned.
                result = Integer.parseInt(str)
            } catch (e: Exception) {
            }
        }

        return result
    }

    fun toLong(str: String, defaultValue: Long): Long {
        var result = defaultValue
        if (!StringUtils.isEmpty(str)) {
            try {
                result = java.lang.Long.parseLong(str)
            } catch (e: Exception) {
            }
        }

        return result
    }
}
