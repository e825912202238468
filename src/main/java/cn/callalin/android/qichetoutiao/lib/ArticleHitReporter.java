package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.qichetoutiao.lib.api.ToutiaoBaseApi;

/**
 * Counts one read (hit) of an article on the news server; a failed report is dropped.
 */
public class ArticleHitReporter extends ToutiaoBaseApi {
    public static void report(long articleId) {
        try {
            new ArticleHitReporter().httpGet("/api/open/article/hit.htm?articleId=" + articleId);
        } catch (Exception e) {
            android.util.Log.w("ArticleHitReporter", "hit report failed", e);
        }
    }
}
