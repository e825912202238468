package cn.callalin.android.sdk.priv.logic.listener

/** The start-up (splash) ad's loads, as a source of [ListenerRegistry]. */
object StartupSource
