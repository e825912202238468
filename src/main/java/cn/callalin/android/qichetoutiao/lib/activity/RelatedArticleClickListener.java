package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * Opens a related article in a new detail page.
 */
class RelatedArticleClickListener implements View.OnClickListener {
    private final NewsDetailsActivity activity;
    private final ArticleListEntity article;

    RelatedArticleClickListener(NewsDetailsActivity activity, ArticleListEntity article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        activity.openArticle(article.getArticleId(), article.getCommentCount());
        StatisticsUtil.onEvent("文章详情页-相关文章");
    }
}
