package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Asks again for the article's thumbnails.
 */
class RetryThumbnailsTask implements Runnable {
    private final EditArticleActivity activity;

    RetryThumbnailsTask(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiExecutor.execute(new EditArticleActivity.ThumbnailsLoadTask(activity, activity.articleId));
    }
}
