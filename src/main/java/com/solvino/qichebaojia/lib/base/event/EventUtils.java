/*
 * Sends events as local broadcasts and registers receivers for them. The intent action is the
 * sender's exact runtime class name, with the event itself stored as a serializable extra, so a
 * receiver gets an event only when its registered classes include that exact class. Delivery is
 * in-process only through LocalBroadcastManager.
 */
package com.solvino.qichebaojia.lib.base.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * @Desc EventUtils
 */

public class EventUtils {
    public final static String EVENT_EXTRA_NAME = "__event_object";


    /**
     * 注册广播接收者
     *
     * @param context
     * @param receiver
     * @param eventClazz
     */
    public static void registerReceiver(Context context, EventBroadcastReceiver receiver, Class<? extends Event>... eventClazz) {

        // A null or empty list registers nothing, so unregistering such a receiver later has
        // nothing to remove.
        if (eventClazz == null || eventClazz.length == 0) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        // One action per class name; an event of a subclass of a registered class has a different
        // action name and is not delivered.
        for (Class<? extends Event> clazz : eventClazz) {
            String eventName = clazz.getName();
            intentFilter.addAction(eventName);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * 取消事件接收者
     *
     * @param context
     * @param receiver
     */
    public static void unregisterReceiver(Context context, EventBroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 发送事件
     *
     * @param context
     */
    public static <T extends Event> void send(Context context, T event) {

        Intent intent = new Intent();
        // For example an event of a subclass named SubEvent is sent with that subclass's full name
        // as the action, not the Event base class name.
        intent.setAction(event.getClass().getName());
        intent.putExtra(EVENT_EXTRA_NAME, event);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
