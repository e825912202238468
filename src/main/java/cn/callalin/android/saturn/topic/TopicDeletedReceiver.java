package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Drops a deleted topic from the list.
 */
class TopicDeletedReceiver extends BroadcastReceiver {
    private final TopicListActivity activity;

    TopicDeletedReceiver(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.adapter != null) {
            activity.adapter.removeTopic(intent.getLongExtra("__topic_id__", -1));
        }
    }
}
