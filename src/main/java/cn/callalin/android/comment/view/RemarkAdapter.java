package cn.callalin.android.comment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of the reply list.
 */
class RemarkAdapter extends BaseAdapter {
    private final RemarkView view;

    RemarkAdapter(RemarkView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.remarkList.size();
    }

    @Override
    public Object getItem(int position) {
        return view.remarkList.get(position);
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
        itemView.setTheme(view.nightMode, 0);
        itemView.bind(view.remarkList.get(position));
        return itemView;
    }
}
