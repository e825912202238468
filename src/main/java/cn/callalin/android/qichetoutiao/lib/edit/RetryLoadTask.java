package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.api.async.ApiExecutor;

/**
 * Asks again for the article's id in the editing system.
 */
class RetryLoadTask implements Runnable {
    private final EditArticleActivity activity;

    RetryLoadTask(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiExecutor.execute(new EditArticleActivity.ArticleIdLoadTask(activity, activity.articleId));
    }
}
