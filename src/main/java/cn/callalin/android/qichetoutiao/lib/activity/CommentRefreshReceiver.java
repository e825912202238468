package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A published reply reloads the comment list from its first page.
 */
class CommentRefreshReceiver extends BroadcastReceiver {
    private final CommentActivity activity;

    CommentRefreshReceiver(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.commentView.refresh();
        activity.commentView.loadTopic(activity.commentView.getTopic());
    }
}
