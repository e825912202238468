package cn.callalin.android.comment.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows of the full comment list, built from the view's comments with its item view class.
 */
class CommentAdapter extends CommentItemAdapter {
    private final CommentView view;

    CommentAdapter(CommentView view) {
        this.view = view;
    }

    @Override
    protected List<?> list() {
        return view.comments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemView itemView;
        if (convertView instanceof CommentItemView) {
            itemView = (CommentItemView) convertView;
            itemView.reset();
            itemView.setTheme(view.nightMode, view.backgroundColor);
            view.rebindCommentView(view.comments.get(position), itemView);
        } else {
            itemView = view.getCommentView();
            view.bindCommentView(itemView, view.comments.get(position));
        }
        return itemView;
    }
}
