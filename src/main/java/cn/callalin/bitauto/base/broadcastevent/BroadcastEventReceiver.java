/*
 * Filters incoming local broadcasts to the actions of its event classes, then dispatches each
 * match. Intents flagged as broadcast events have their serialized event extracted and passed to
 * the event handler; other matching intents go to the intent handler unchanged.
 */
package cn.callalin.bitauto.base.broadcastevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 使用广播进行事件处理的Receiver
 *
 */
public abstract class BroadcastEventReceiver extends BroadcastReceiver {

    public static final String EXTRA_IS_BROADCAST_EVENT = "bitauto__is_broadcast_event";
    public static final String EXTRA_EVENT_DATA = "bitauto__broadcast_event_data";

    /**
     * Accepted event classes; the list is kept by reference, not copied.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents;

    public BroadcastEventReceiver(List<Class<? extends BroadcastEvent>> broadcastEvents){
        this.broadcastEvents = broadcastEvents;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(BroadcastEventUtils.triggerThisAction(broadcastEvents, intent)){
            // Intents sent by BroadcastEventUtils.sendBroadcastEvent carry this flag set to true.
            boolean isBroadcastEvent = intent.getBooleanExtra(EXTRA_IS_BROADCAST_EVENT, false);
            if(isBroadcastEvent){
                handleBroadcastEvent((BroadcastEvent) intent.getSerializableExtra(EXTRA_EVENT_DATA));
            }else{
                handleBroadcastEvent(intent);
            }
        }
    }

    public abstract void handleBroadcastEvent(BroadcastEvent event);

    public abstract void handleBroadcastEvent(Intent intent);

}
