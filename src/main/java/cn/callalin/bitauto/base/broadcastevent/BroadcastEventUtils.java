/*
 * Maps event classes to broadcast action strings and wraps LocalBroadcastManager for registering,
 * unregistering and sending. An event class's action is the value of its own static ACTION field
 * if it declares one, otherwise its fully qualified class name. Sending and filtering both go
 * through this mapping, so senders and receivers agree on the action. Sent intents carry a flag
 * marking them as events plus the event object as a serializable extra.
 */
package cn.callalin.bitauto.base.broadcastevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class BroadcastEventUtils {

    public static void registerReceivers(Context context, BroadcastReceiver receiver, List<Class<? extends BroadcastEvent>> broadcastEvents) {
        // A null or empty list registers nothing.
        if (!CollectionUtils.isEmpty(broadcastEvents)) {
            IntentFilter intentFilter = new IntentFilter();
            for (Class<? extends BroadcastEvent> broadcastEvent : broadcastEvents) {
                intentFilter.addAction(getAction(broadcastEvent));
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static <E extends BroadcastEvent> void sendBroadcastEvent(Context context, E broadcastEvent) {
        Intent intent = new Intent();
        String action = getAction(broadcastEvent.getClass());
        // The action comes from getAction, with the class name used again if that result is empty.
        intent.setAction(StringUtils.isEmpty(action) ? broadcastEvent.getClass().getName() : action);
        intent.putExtra(BroadcastEventReceiver.EXTRA_IS_BROADCAST_EVENT, true);
        intent.putExtra(BroadcastEventReceiver.EXTRA_EVENT_DATA, broadcastEvent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean triggerThisAction(List<Class<? extends BroadcastEvent>> broadcastEvents, Intent intent) {
        if (!CollectionUtils.isEmpty(broadcastEvents)) {
            for (Class<? extends BroadcastEvent> broadcastEvent : broadcastEvents) {
                // An intent matches when its action equals the action of any listed class.
                if (intent.getAction().equals(getAction(broadcastEvent))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a field declared on the class itself is seen, not one inherited. Example: a class with
     * a static ACTION field set to "refresh" maps to "refresh"; with no ACTION field, or a
     * non-static one, it maps to its class name.
     */
    static String getAction(Class<? extends BroadcastEvent> klass) {
        String action = "";
        try {
            Field actionField = klass.getDeclaredField("ACTION");
            actionField.setAccessible(true);
            if (Modifier.isStatic(actionField.getModifiers())) {
                action = actionField.get(null).toString();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        return StringUtils.isEmpty(action) ? klass.getName() : action;
    }
}
