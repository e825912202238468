package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.saturn.ui.TitlePromptView;

/**
 * Shows the outcome of a topic sent by SendDraftService in the title prompt while registered.
 */
public class TitlePromptHelper {
    private static final String ACTION_SEND_TOPIC_SUCCESS = "cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS";
    private static final String ACTION_SEND_TOPIC_FAILURE = "cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE";

    private final Activity activity;
    private final TitlePromptView promptView;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SEND_TOPIC_SUCCESS.equals(intent.getAction())) {
                promptView.show("发表成功");
            } else {
                promptView.show("发表失败：" + intent.getStringExtra("__error_info__"));
            }
        }
    };

    public TitlePromptHelper(Activity activity, TitlePromptView promptView) {
        this.activity = activity;
        this.promptView = promptView;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(ACTION_SEND_TOPIC_SUCCESS);
        filter.addAction(ACTION_SEND_TOPIC_FAILURE);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }
}
