package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.api.BaseApi;

/**
 * Counts one read (hit) of an article on the news server; a failed report is dropped.
 */
public class ArticleHitReporter extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public static void report(long articleId) {
        try {
            new ArticleHitReporter().httpGet("/api/open/article/hit.htm?articleId=" + articleId);
        } catch (Exception e) {
            android.util.Log.w("ArticleHitReporter", "hit report failed", e);
        }
    }
}
