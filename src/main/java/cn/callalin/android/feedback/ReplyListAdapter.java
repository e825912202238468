package cn.callalin.android.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;

import cn.callalin.android.feedback.entity.ReplysEntity;

/**
 * Rows of one feedback conversation, read from the page's replies list.
 */
class ReplyListAdapter extends BaseAdapter {
    private final MessageActivity activity;

    ReplyListAdapter(MessageActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    void addReply(ReplysEntity reply) {
        activity.replies.add(reply);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activity.replies.size();
    }

    @Override
    public ReplysEntity getItem(int position) {
        return (ReplysEntity) activity.replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        ReplysEntity reply = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(reply.getContent());
        ((TextView) view.findViewById(android.R.id.text2)).setText((reply.getAdminReply() == 1 ? "客服  " : "我  ")
                + activity.dateFormat.format(new Date(reply.getCreateTime())));
        return view;
    }
}
