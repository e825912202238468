/*
 * Offers the same register, unregister and send operations as EventUtils, with the register and
 * unregister overloads typed for McEventBroadcastReceiver. Actions are exact event class names and
 * the event rides in an extra whose key string matches the one EventUtils uses, so senders and
 * receivers from either class can pair up.
 */
package com.solvino.qichebaojia.lib.base.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * @Desc 事件工具类
 */

public class McEventUtils extends EventUtils {

    /**
     * Declaring this field hides the field of the same name in EventUtils; its string equals that
     * one, so both receiver kinds find the event under the same key.
     */
    public final static String EVENT_EXTRA_NAME = "__event_object";


    /**
     * Null or empty class lists return without registering anything.
     */
    public static void registerReceiver(Context context, McEventBroadcastReceiver receiver, Class<? extends Event>... eventClazz) {

        if (eventClazz == null || eventClazz.length == 0) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        for (Class<? extends Event> clazz : eventClazz) {
            String eventName = clazz.getName();
            intentFilter.addAction(eventName);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }


    public static void unregisterReceiver(Context context, McEventBroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * These parameter types match EventUtils.send, so this method hides that one: callers naming
     * McEventUtils run this body.
     */
    public static <T extends Event> void send(Context context, T event) {
        Intent intent = new Intent();
        intent.setAction(event.getClass().getName());
        intent.putExtra(EVENT_EXTRA_NAME, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
