package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.util.StatisticsUtil;

/**
 * "All comments" under the comment preview opens the comment page.
 */
class AllCommentsClickListener implements View.OnClickListener {
    private final NewsDetailsActivity activity;

    AllCommentsClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openComments();
        StatisticsUtil.onEvent("文章详情页-查看全部评论");
    }
}
