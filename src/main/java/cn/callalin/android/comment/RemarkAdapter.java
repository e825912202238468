package cn.callalin.android.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.view.CommentItemView;

/**
 * Rows of RemarkActivity's reply list.
 */
class RemarkAdapter extends BaseAdapter {
    private final RemarkActivity activity;

    RemarkAdapter(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.remarks.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.remarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemView itemView = convertView instanceof CommentItemView
                ? (CommentItemView) convertView : new CommentItemView(parent.getContext());
        itemView.reset();
        itemView.bind((CommentEntity) activity.remarks.get(position));
        return itemView;
    }
}
