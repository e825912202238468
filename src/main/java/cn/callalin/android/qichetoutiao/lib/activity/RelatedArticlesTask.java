package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.List;

/**
 * Fills the related-articles block: one row per article with a divider line between rows.
 */
class RelatedArticlesTask implements Runnable {
    private final NewsDetailsActivity activity;
    private final List<ArticleListEntity> articles;

    RelatedArticlesTask(NewsDetailsActivity activity, List<ArticleListEntity> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.news_details_related_container);
        activity.relatedContainer = container;
        container.removeAllViews();
        for (int i = 0; i < articles.size(); i++) {
            if (i > 0) {
                View line = new View(activity);
                container.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CheckUtils.dip2px(0.5f)));
            }
            container.addView(activity.createRelatedView(articles.get(i)));
        }
        activity.findViewById(R.id.news_details_related).setVisibility(View.VISIBLE);
        activity.applyTheme();
    }
}
