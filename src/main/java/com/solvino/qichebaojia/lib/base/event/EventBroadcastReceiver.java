/*
 * Unpacks an event object from a local broadcast intent and hands it to the subclass's
 * handleEvent.
 */
package com.solvino.qichebaojia.lib.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @Desc 广播接收者
 */

public abstract class EventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the extra EventUtils.send puts in the intent; an intent without that extra passes
        // null to handleEvent.
        Event event = (Event) intent.getSerializableExtra(EventUtils.EVENT_EXTRA_NAME);
        handleEvent(event);
    }


    /**
     * 处理事件
     *
     * @param event 事件
     */
    public abstract void handleEvent(Event event);
}
