/*
 * Loads one page of news articles in the background, stores them through the NewsDataHandler, and
 * then hands them to the WeiZhangFragment. request() fetches the page, clears the stored articles
 * when the page is the first, and saves any non-empty result. onApiSuccess then passes the
 * articles to the fragment and moves the page counter forward, and onApiFinished resets the
 * fragment's query state if it is still alive.
 */
package home.api;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.NewsDataHandler;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
public class NewsListRequest extends ApiContext<WeiZhangFragment, List<ArticleListEntity>> {
    private static final String TAG = "NewsApiRequest";

    private static final long CHANNEL_ID = 6L;
    private static final int PAGE_SIZE = 20;

    /**
     * Holds the page to request. It starts at the constructor value and is incremented after each
     * non-empty delivery to a live fragment.
     */
    private int page;

    private NewsDataHandler callback;

    public NewsListRequest(WeiZhangFragment fragment, NewsDataHandler callback, int page) {
        super(fragment);
        this.page = page;
        this.callback = callback;
    }

    @Override
    public List<ArticleListEntity> request() {
        List<ArticleListEntity> response = null;
        try {
            Logger.d(TAG, "NewsApiRequest page=" + page);
            response = new ArticleListApi().getArticleList(CHANNEL_ID, page, PAGE_SIZE);
            // Old articles are cleared only after the fetch returns without throwing, so a
            // first-page reload that fails keeps the previous list.
            clearOldNews();
        } catch (Exception e) {
            Logger.w(TAG, "fetchHttpData error " + e);
        }
        // Errors are swallowed and become an empty list, so this method never returns null, and
        // onApiSuccess only logs instead of updating the view.
        if (response == null) {
            response = new ArrayList<>();
        }
        deliverNews(response);
        return response;
    }

    private void deliverNews(List<ArticleListEntity> response) {
        if (!CollectionUtils.isEmpty(response)) {
            callback.saveArticles(response, page, PAGE_SIZE);
        }
    }

    private void clearOldNews() {
        if (page == 1) {
            callback.clearArticles();
        }
    }

    @Override
    public void onApiSuccess(List<ArticleListEntity> response) {
        WeiZhangFragment fragment = get();

        if (CollectionUtils.isNotEmpty(response) && ContextUtils.isFragmentAlive(fragment)) {
            // The footer item is added once, when the first page arrives.
            if (page == 1) {
                fragment.addFooterItem();
            }
            // The fragment receives the incremented value. For example, after page 1 loads it gets
            // 2, which is the next page to ask for.
            ++page;
            fragment.setArticleList(response, page);
        } else {
            Logger.d(TAG, "CollectionUtils.isNotEmpty(response) =" + CollectionUtils.isNotEmpty(response));
        }
    }

    @Override
    public void onApiFinished() {
        WeiZhangFragment fragment = get();
        if (ContextUtils.isFragmentAlive(fragment)) {
            fragment.resetQueryState();
        }
    }
}
