/*
 * Wrappers around LocalBroadcastManager that tolerate null and send in-process broadcasts, with or
 * without one string extra. They also register and unregister receivers against a set of actions.
 * A null context makes every call a no-op, so callers need no guard. A receiver registered here
 * must be unregistered through LocalBroadcastManager too, because it keeps a registry separate
 * from Context receivers.
 */
package cn.callalin.calmetec.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager

class LocalBroadcastUtil {
    companion object {
        @JvmStatic
        fun sendBroadcast3(context: Context?, action: String) {
            if (context != null) {
                val intent = Intent()
                intent.action = action
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        /**
         * 发送带参数的广播信息
         */
        @JvmStatic
        fun sendBroadcastWithExtra(context: Context?, action: String, key: String, value: String) {
            if (context != null) {
                val intent = Intent()
                intent.action = action
                intent.putExtra(key, value)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }

        @JvmStatic
        fun unregisterReceiver3(context: Context?, receiver: BroadcastReceiver?) {
            if (context != null && receiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
            }
        }

        @JvmStatic
        fun registerReceiver3(context: Context?, receiver: BroadcastReceiver, vararg actions: String) {
            // With no actions the empty filter matches nothing, yet the receiver is still
            // registered and later needs unregistering.
            if (context != null) {
                val filter = IntentFilter()
                for (action in actions) {
                    filter.addAction(action)
                }
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
            }
        }
    }
}
