package cn.callalin.android.message.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.message.api.MessageApiManager;

/**
 * Passes the local message count changed broadcast on to its observer.
 */
public class MessageCountChangedReceiver extends BroadcastReceiver {

    private final MessageCountObserver observer;

    public MessageCountChangedReceiver(MessageCountObserver observer) {
        this.observer = observer;
    }

    public static void register(MessageCountChangedReceiver receiver) {
        CallalinConfig.getBroadcastManager().registerReceiver(receiver,
                new IntentFilter(MessageApiManager.ACTION_MESSAGE_COUNT_CHANGED));
    }

    public static void unregister(MessageCountChangedReceiver receiver) {
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        observer.messageCountChanged();
    }
}
