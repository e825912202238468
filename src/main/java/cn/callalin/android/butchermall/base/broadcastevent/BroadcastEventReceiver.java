package cn.callalin.android.butchermall.base.broadcastevent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;

import java.util.List;

/**
 * 用于解析 BroadcastEvent 的 {@link android.content.BroadcastReceiver} 的实现
 */
public abstract class BroadcastEventReceiver extends BroadcastReceiver {

    private List<Class<? extends BroadcastEvent>> eventTypes;

    public BroadcastEventReceiver(List<Class<? extends BroadcastEvent>> eventTypes) {
        this.eventTypes = eventTypes;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that match none of the registered event types are ignored; neither callback runs
        // for them.
        if (BroadcastEventUtils.triggerThisAction(eventTypes, intent)) {
            // The flag defaults to false, so an intent without it goes to onReceiveIntent instead of
            // being unpacked as an event.
            boolean isBroadcastEvent = intent.getBooleanExtra("bitauto__is_broadcast_event", false);
            if (isBroadcastEvent) {
                BroadcastEvent broadcastEvent = (BroadcastEvent) intent.getSerializableExtra("bitauto__broadcast_event_data");
                onReceiveEvent(broadcastEvent);
            } else {
                onReceiveIntent(intent);
            }
        }
    }

    /**
     * 接收到有效的 BroadcastEvent 时
     *
     * @param event {@link BroadcastEvent}
     */
    public abstract void onReceiveEvent(BroadcastEvent event);

    /**
     * 接收到普通的 Intent 时
     *
     * @param intent {@link android.content.Intent}
     */
    public abstract void onReceiveIntent(Intent intent);

}
