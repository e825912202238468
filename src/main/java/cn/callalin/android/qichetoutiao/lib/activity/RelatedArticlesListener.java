package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * Hands the loaded related articles to the page.
 */
class RelatedArticlesListener implements FavorManager.Listener<List<ArticleListEntity>> {
    private final NewsDetailsActivity activity;

    RelatedArticlesListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<ArticleListEntity> articles) {
        activity.showRelatedArticles(articles);
    }
}
