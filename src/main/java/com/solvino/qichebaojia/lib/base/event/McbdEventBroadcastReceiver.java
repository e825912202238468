/*
 * Delivers received events to a handler set after construction and held through a weak reference.
 * Until setHandleEvent is called, or after the handler is garbage-collected, incoming events are
 * ignored.
 */
package com.solvino.qichebaojia.lib.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * @Desc 广播接收者的基类
 */

public class McbdEventBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<ReceiverHandler> receiverHandlerWeakReference;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the EventUtils extra key, so it reads events sent by either EventUtils or
        // McEventUtils.
        Serializable event = intent.getSerializableExtra(EventUtils.EVENT_EXTRA_NAME);

        if(receiverHandlerWeakReference != null && receiverHandlerWeakReference.get() != null) {
            receiverHandlerWeakReference.get().handleEvent((Event) event);
        }
    }

    public ReceiverHandler getHandleEvent() {
        // Returns null both when no handler was set and when the handler has been
        // garbage-collected.
        return receiverHandlerWeakReference == null ? null : receiverHandlerWeakReference.get();
    }

    public void setHandleEvent(ReceiverHandler receiverHandler) {
        // A null argument is ignored and leaves any earlier handler in place; it cannot be used to
        // clear the handler.
        if(receiverHandler != null) {
            this.receiverHandlerWeakReference = new WeakReference<>(receiverHandler);
        }
    }
}
