/*
 * Keeps a registry of login platforms keyed by each one's thirdPartyValue, filled with two
 * platforms at initialization; findPlatform returns null for an unknown key while requirePlatform
 * throws.
 */
package cn.callalin.android.account.third

import android.support.annotation.RestrictTo
import platform.XiaomiPlatform
import platform.QqSpacePlatform
import platform.LoginPlatform

object LoginPlatforms {
    @JvmField
    val platforms: MutableMap<String, LoginPlatform>

    init {
        // LinkedHashMap keeps platforms in registration order when iterated.
        platforms = LinkedHashMap()
        register(QqSpacePlatform())
        register(XiaomiPlatform())
    }

    fun register(platform: LoginPlatform) {
        val s: String = platform.thirdPartyValue
        // A platform whose key is already registered replaces the earlier one.
        platforms.put(s, platform)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun findPlatform(thirdPartyValue: String): LoginPlatform? {
        return platforms[thirdPartyValue]
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun requirePlatform(thirdPartyValue: String): LoginPlatform {
        // Throws IllegalArgumentException naming the missing key.
        return platforms[thirdPartyValue] ?: throw IllegalArgumentException("找不到指定的登录平台：" + thirdPartyValue)
    }

    const val QQ = "qq-space"
    const val XIAOMI = "xiaomi"
    const val WEIXIN = "weixin"

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Platform

}
