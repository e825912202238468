/*
 * Base broadcast receiver that holds its target weakly and forwards intents that carry an action
 * to onAction. It forwards them only while the target still exists and, for an Activity or support
 * Fragment, is still alive according to ContextUtils.
 */
package cn.callalin.calmetec.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import java.lang.ref.WeakReference

abstract class WzBroadcastReceiver<T>(target: T) : BroadcastReceiver() {

    private val ref: WeakReference<T> = WeakReference(target)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent?.action == null) return
        // Once the target has been collected, every later broadcast is silently dropped.
        val o = ref.get() ?: return
        if (o is Activity && !ContextUtils.isActivityAlive(o)) {
            return
        }
        if (o is Fragment && !ContextUtils.isFragmentActive(o)) {
            return
        }
        onAction(o, intent.action!!, intent)
    }

    abstract fun onAction(target: T, action: String, intent: Intent?)

}
