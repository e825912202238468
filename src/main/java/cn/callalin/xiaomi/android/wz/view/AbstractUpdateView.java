package cn.callalin.xiaomi.android.wz.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

/**
 * A panel that refreshes itself: while attached it hears the app's update and city-change
 * broadcasts and hands each to onUpdate.
 */
public abstract class AbstractUpdateView extends LinearLayout {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUpdate(intent);
        }
    };

    public AbstractUpdateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void onUpdate(Intent intent);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("com.android.wz.ACTION_UPDATE");
        filter.addAction("com.android.wz.ACTION_CHANGE_CITY");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
