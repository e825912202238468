package cn.callalin.android.saturn.topic;

import java.util.List;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Appends a further page on the UI thread; limit means the last page was reached.
 */
class AppendTopicsTask implements Runnable {
    private final TopicListActivity activity;
    private final List<TopicListJsonData> items;
    private final boolean limit;

    AppendTopicsTask(TopicListActivity activity, List<TopicListJsonData> items, boolean limit) {
        this.activity = activity;
        this.items = items;
        this.limit = limit;
    }

    @Override
    public void run() {
        activity.adapter.setTopics(items, false);
        activity.paginationHelper.onPageLoaded(limit);
    }
}
