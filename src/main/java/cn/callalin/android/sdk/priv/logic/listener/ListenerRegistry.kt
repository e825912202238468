package cn.callalin.android.sdk.priv.logic.listener

/**
 * The listeners of the SDK's load events, kept per source (e.g. [StartupSource]).
 */
object ListenerRegistry {
    private val listeners = HashMap<Any, MutableList<Any>>()

    @JvmStatic
    @Synchronized
    fun addListener(source: Any, listener: Any) {
        listeners.getOrPut(source) { ArrayList() }.add(listener)
    }
}
