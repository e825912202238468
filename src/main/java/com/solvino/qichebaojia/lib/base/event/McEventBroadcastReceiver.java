/*
 * Forwards received events to a handler held only weakly, so registering the receiver does not by
 * itself keep the handler alive. When the handler has been garbage-collected the event is dropped
 * without notice.
 */
package com.solvino.qichebaojia.lib.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * @Desc 事件广播器
 */

public class McEventBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<ReceiverHandler> receiverHandlerWeakReference;

    /**
     * The receiver holds no strong reference, so the caller must keep the handler reachable for as
     * long as events should be handled.
     */
    public McEventBroadcastReceiver(ReceiverHandler receiverHandler) {
        this.receiverHandlerWeakReference = new WeakReference<>(receiverHandler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Serializable event = intent.getSerializableExtra(McEventUtils.EVENT_EXTRA_NAME);
            // The referent is read once, so it cannot be cleared between the check and the call.
            ReceiverHandler receiverHandler = receiverHandlerWeakReference.get();
            if(receiverHandler != null) {
                receiverHandler.handleEvent((Event) event);
            }
        }catch (NullPointerException e) {
            // A NullPointerException from the handler is logged by message and then rethrown, so
            // the failure still reaches the broadcast dispatch.
            Logger.d("McEventBroadcastReceiver",e.getMessage());
            throw e;
        }

    }
}
