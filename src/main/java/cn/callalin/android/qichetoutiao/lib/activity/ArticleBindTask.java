package cn.callalin.android.qichetoutiao.lib.activity;

import android.text.format.DateFormat;
import android.view.View;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * Shows the loaded article: title, source and time, the comment badge and the "open source"
 * button; the body is saved as a page and then loaded into the web view.
 */
class ArticleBindTask implements Runnable {
    private final NewsDetailsActivity activity;
    private final ArticleEntity entity;

    ArticleBindTask(NewsDetailsActivity activity, ArticleEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        String source = entity.getSource() == null ? "" : entity.getSource();
        String time = entity.getPublishTime() > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", entity.getPublishTime()).toString() : "";
        activity.updateHeaderTexts(entity.getTitle(), source + "  " + time);
        activity.openSourceButton.setVisibility(CheckUtils.isEmpty(entity.getSourceUrl()) ? View.GONE : View.VISIBLE);
        int count = Math.max(entity.getCommentCount(), activity.commentCount);
        if (count > 0) {
            activity.toolBar.setBadgeText(String.valueOf(count));
            activity.toolBar.showBadge();
        } else {
            activity.toolBar.hideBadge();
        }
        activity.toolBar.refreshLikeState();
        activity.saveArticlePage(entity.getContent());
    }
}
