package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * Loads the articles related to one article on a background thread; the listener gets null on failure.
 */
public class RelatedArticle {

    public void loadRelated(final long articleId, final FavorManager.Listener<List<ArticleListEntity>> listener) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleListEntity> list = null;
                try {
                    list = new ArticleListApi().getRelatedArticles(articleId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onLoaded(list);
            }
        });
    }
}
