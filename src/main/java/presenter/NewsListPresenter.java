package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

import ui.NewsListView;

/**
 * Articles of one channel about one series, 20 a page, through the news module's ArticleListApi.
 * loadNews shows the first page; loadMore appends the next one.
 */
public class NewsListPresenter {
    private static final int PAGE_SIZE = 20;
    private NewsListView view;
    private int page;

    public void attachView(NewsListView view) {
        this.view = view;
    }

    public void loadNews(long channelId, long seriesId) {
        load(channelId, seriesId, 1);
    }

    public void loadMore(long channelId, long seriesId) {
        load(channelId, seriesId, page + 1);
    }

    private void load(final long channelId, final long seriesId, final int pageToLoad) {
        ApiExecutor.execute(new ApiContext<NewsListView, List<ArticleListEntity>>(view) {
            @Override
            public List<ArticleListEntity> request() throws Exception {
                return new ArticleListApi().getArticleList("channelId=" + channelId + "&serialId=" + seriesId, pageToLoad, PAGE_SIZE);
            }

            @Override
            public void onApiSuccess(List<ArticleListEntity> data) {
                page = pageToLoad;
                if (pageToLoad == 1) {
                    get().showArticles(data);
                } else {
                    get().appendArticles(data);
                }
                get().onHasMore(data != null && data.size() >= PAGE_SIZE);
            }

            @Override
            public void onApiFailure(Exception e) {
                int code = ApiContext.errorCode(e);
                if (pageToLoad > 1) {
                    get().onLoadFailed(code, e.getMessage());
                } else if (e instanceof HttpException) {
                    get().showNoNetwork(e.getMessage());
                } else {
                    get().showError(code, e.getMessage());
                }
            }
        });
    }
}
