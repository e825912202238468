package cn.callalin.android.sdk.priv.item.third

/**
 * 标记为降级展示用AD
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FallBackProxyAd
