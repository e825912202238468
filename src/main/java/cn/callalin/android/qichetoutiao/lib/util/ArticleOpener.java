package cn.callalin.android.qichetoutiao.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Opens an article of a list in the article detail page.
 */
public class ArticleOpener {

    private static final String DETAIL_ACTIVITY = "cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity";

    public static void open(Context context, ArticleListEntity article) {
        open(context, article, String.valueOf(article.getCategoryId()), null, -1L, -1);
    }

    public static void open(Context context, ArticleListEntity article, String categoryId, String from, long mediaId, int position) {
        if (context == null || article == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, DETAIL_ACTIVITY);
        intent.putExtra("qc_extra_article_id", article.getArticleId());
        intent.putExtra("qc_extra_comment_count", article.getCommentCount());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
