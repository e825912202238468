package cn.callalin.android.comment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.comment.entity.CommentEntity;

import java.util.List;

/**
 * Rows of a comment list over list(): each a CommentItemView, reset, passed to onReset, then bound.
 */
public abstract class CommentItemAdapter extends BaseAdapter {

    protected abstract List<?> list();

    @Override
    public int getCount() {
        return list().size();
    }

    @Override
    public Object getItem(int position) {
        return list().get(position);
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
        onReset(itemView);
        itemView.bind((CommentEntity) getItem(position));
        return itemView;
    }

    protected void onReset(CommentItemView itemView) {
    }
}
