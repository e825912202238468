package cn.callalin.android.qichetoutiao.lib.news;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Keeps the pages of articles loaded so far, in page order.
 */
public class NewsDataHandler {

    private final List<ArticleListEntity> articles = new ArrayList<>();

    public synchronized void saveArticles(List<ArticleListEntity> list, int page, int pageSize) {
        int start = Math.max(0, (page - 1) * pageSize);
        while (articles.size() > start) {
            articles.remove(articles.size() - 1);
        }
        articles.addAll(list);
    }

    public synchronized void clearArticles() {
        articles.clear();
    }

    public synchronized List<ArticleListEntity> getArticles() {
        return new ArrayList<>(articles);
    }
}
