package cn.callalin.android.saturn.topic;

import java.util.List;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Shows a loaded page on the UI thread, replacing the rows when refresh is set.
 */
class ShowTopicsTask implements Runnable {
    private final TopicListActivity activity;
    private final List<TopicListJsonData> data;
    private final boolean refresh;

    ShowTopicsTask(TopicListActivity activity, List<TopicListJsonData> data, boolean refresh) {
        this.activity = activity;
        this.data = data;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        activity.loadingDataTipsView.hide();
        activity.adapter.setTopics(data, refresh);
        activity.paginationHelper.onPageLoaded(false);
    }
}
