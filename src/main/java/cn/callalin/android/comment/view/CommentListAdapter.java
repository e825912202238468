package cn.callalin.android.comment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.comment.CommentPermission;
import cn.callalin.android.comment.R;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.DateUtils;

import java.util.List;

/**
 * Rows of MCCommentView's comment list, built like its recommended comments.
 */
class CommentListAdapter extends CommentItemAdapter {
    private final MCCommentView view;

    CommentListAdapter(MCCommentView view) {
        this.view = view;
    }

    @Override
    protected List<?> list() {
        return view.comments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.item_list_comment, null);
        CommentEntity comment = (CommentEntity) view.comments.get(position);
        int remarkVisibility = CommentPermission.isRemarkEnabled() ? View.VISIBLE : View.GONE;
        row.findViewById(R.id.item_comment_iv_remark).setVisibility(remarkVisibility);
        row.findViewById(R.id.item_comment_tv_remark).setVisibility(remarkVisibility);
        row.findViewById(R.id.item_comment_iv_recommend).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.item_comment_msg)).setText(comment.getContent());
        String nickname = comment.getNickName();
        ((TextView) row.findViewById(R.id.item_comment_nickname)).setText(CommonUtils.isEmptyText(nickname) ? "匿名用户" : nickname);
        ((TextView) row.findViewById(R.id.item_comment_time)).setText(DateUtils.formatTime(comment.getSendTime()));
        view.imageLoader.displayImage(comment.getHeadUrl(), (ImageView) row.findViewById(R.id.item_comment_head),
                view.displayOptions, view.imageLoadListener);
        return row;
    }
}
