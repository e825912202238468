package cn.callalin.android.comment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the full comment list, built from the view's comments with its item view class.
 */
class CommentAdapter extends BaseAdapter {
    private final CommentView view;

    CommentAdapter(CommentView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return view.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
