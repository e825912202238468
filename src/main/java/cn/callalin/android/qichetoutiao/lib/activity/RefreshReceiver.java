package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An image asked for on the photo page is saved with the article's images; a published comment
 * reloads the comments.
 */
class RefreshReceiver extends BroadcastReceiver {
    private final NewsDetailsActivity activity;

    RefreshReceiver(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.mucnag.android.comment.action.REFRESH_COMMENT".equals(intent.getAction())) {
            activity.commentView.loadTopic(String.valueOf(activity.articleId));
        } else if (intent.getStringExtra("__toutiao_extra_url__") != null) {
            String pageId = "pages/" + activity.articleId;
            activity.favorManager.preloadImages(new String[]{intent.getStringExtra("__toutiao_extra_url__")}, pageId,
                    new ImagePagesListener(activity, pageId));
        }
    }
}
