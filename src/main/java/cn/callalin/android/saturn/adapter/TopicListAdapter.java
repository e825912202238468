package cn.callalin.android.saturn.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.view.TopicItemView;

/**
 * Topic rows of a ListView; a tap opens the topic.
 */
public class TopicListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<TopicListJsonData> topics = new ArrayList<TopicListJsonData>();
    private boolean showTag = true;
    private String statName;

    public TopicListAdapter(Activity activity, ListView listView) {
        this.activity = activity;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void setTopics(List<TopicListJsonData> data, boolean replace) {
        if (replace) {
            topics.clear();
        }
        topics.addAll(data);
        notifyDataSetChanged();
    }

    public void removeTopic(long topicId) {
        for (Iterator<TopicListJsonData> it = topics.iterator(); it.hasNext(); ) {
            if (it.next().getTopicId() == topicId) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public TopicListJsonData getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return topics.get(position).getTopicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItemView view = convertView instanceof TopicItemView ? (TopicItemView) convertView : new TopicItemView(activity, showTag, true);
        view.bind(getItem(position), position);
        return view;
    }
}
