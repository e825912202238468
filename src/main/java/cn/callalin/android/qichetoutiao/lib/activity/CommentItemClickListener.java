package cn.callalin.android.qichetoutiao.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.view.BaseCommentView;

/**
 * Tapping a comment opens the reply page for it.
 */
class CommentItemClickListener implements BaseCommentView.OnItemViewClickListener {
    private final Activity activity;

    CommentItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemViewClick(View view, CommentEntity entity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.callalin.android.qichetoutiao.lib.activity.TTRemarkActivity");
        intent.putExtra("type", 0);
        intent.putExtra("__extra_comment_entity__", entity);
        activity.startActivity(intent);
    }
}
