package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * The loaded article is bound to the page; when it could not be loaded the no-network view with
 * its reload button is shown.
 */
class ArticleDetailListener implements FavorManager.Listener<ArticleEntity>, Runnable {
    private final NewsDetailsActivity activity;

    ArticleDetailListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArticleEntity entity) {
        if (entity == null) {
            CallalinConfig.postOnUiThread(this);
            return;
        }
        activity.article = entity;
        activity.bindArticle(entity);
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.news_details_loading).setVisibility(View.GONE);
        activity.findViewById(R.id.news_details_no_net).setVisibility(View.VISIBLE);
    }
}
