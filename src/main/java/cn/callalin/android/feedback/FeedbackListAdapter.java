package cn.callalin.android.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.callalin.android.feedback.entity.FeedbackEntity;

/**
 * Rows of the feedback list: the feedback text, then its time and whether the admin replied.
 */
class FeedbackListAdapter extends BaseAdapter {
    private final FeedbackActivity activity;
    private final List<FeedbackEntity> feedbacks = new ArrayList<>();

    FeedbackListAdapter(FeedbackActivity activity) {
        this.activity = activity;
    }

    void clear() {
        feedbacks.clear();
    }

    void addFeedbacks(List<FeedbackEntity> list) {
        feedbacks.addAll(list);
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public FeedbackEntity getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getFeedbackId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        FeedbackEntity entity = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entity.getContent());
        ((TextView) view.findViewById(android.R.id.text2)).setText(activity.dateFormat.format(new Date(entity.getCreateTime()))
                + (entity.getAdminReplyStatus() == 1 ? "  已回复" : "  待回复"));
        return view;
    }
}
