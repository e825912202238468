package cn.callalin.android.saturn.topic;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Loads the first page of the tag's topics; an empty or failed load leaves a tip over the list.
 */
class LoadTopicsTask implements Runnable {
    private final TopicListActivity activity;

    LoadTopicsTask(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String tips = null;
        try {
            List<TopicListJsonData> list = activity.topicListApi.getTopicListByTag(activity.clubId, activity.tagId, activity.topicType, 0);
            if (CheckUtils.isNotEmptyList(list)) {
                activity.updateLimitId(list);
                activity.postTopicsToUi(list, true);
            } else {
                tips = "暂无帖子";
            }
        } catch (Exception e) {
            LogUtils.e(e);
            tips = "加载失败";
        }
        final String result = tips;
        if (result != null) {
            CallalinConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadingDataTipsView.showTips(result);
                }
            });
        }
    }
}
