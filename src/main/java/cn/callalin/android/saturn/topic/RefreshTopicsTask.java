package cn.callalin.android.saturn.topic;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Loads the page after limitId and appends it; an empty page ends the paging.
 */
class RefreshTopicsTask implements Runnable {
    private final TopicListActivity activity;

    RefreshTopicsTask(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<TopicListJsonData> list = new ArrayList<TopicListJsonData>();
        boolean failed = false;
        try {
            List<TopicListJsonData> page = activity.topicListApi.getTopicListByTag(activity.clubId, activity.tagId, activity.topicType, activity.limitId);
            if (CheckUtils.isNotEmptyList(page)) {
                activity.updateLimitId(page);
                list = page;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            failed = true;
        }
        activity.appendTopics(list, !failed && list.isEmpty());
    }
}
