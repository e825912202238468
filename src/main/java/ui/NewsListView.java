package ui;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/** A page of articles loaded page by page (ProductNewsListActivity). */
public interface NewsListView {
    void onHasMore(boolean hasMore);

    void showNoNetwork(String label);

    void showError(int errorCode, String label);

    void showArticles(List<ArticleListEntity> articles);

    void appendArticles(List<ArticleListEntity> articles);

    void onLoadFailed(int errorCode, String errorMsg);

    void showLoading(String label);
}
