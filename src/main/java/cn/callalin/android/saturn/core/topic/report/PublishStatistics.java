package cn.callalin.android.saturn.core.topic.report;

import android.os.SystemClock;

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.saturn.core.draft.DraftManager.DraftOperationResult;
import cn.callalin.android.saturn.db.data.DraftData;

import java.util.HashMap;
import java.util.Map;

/**
 * 发帖页的统计：进入到离开的时长、帖子类型、离开方式（1 发表，2 返回）与失败原因
 */
public class PublishStatistics {
    private static final PublishStatistics INSTANCE = new PublishStatistics();
    private Tracker tracker = new Tracker();
    private long beginTime;

    public static PublishStatistics getInstance() {
        return INSTANCE;
    }

    public void begin() {
        tracker = new Tracker();
        beginTime = SystemClock.elapsedRealtime();
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void end(String page) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("topicType", tracker.topicType);
        properties.put("exitType", tracker.exitType);
        StatisticsUtils.onEvent("saturn", page, properties, SystemClock.elapsedRealtime() - beginTime);
    }

    public static void reportFailure(DraftData draftData, DraftOperationResult result) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("topicType", draftData == null ? 0 : draftData.getDraftEntity().getPublishTopicType());
        properties.put("reason", result.getMessage());
        StatisticsUtils.onEvent("saturn", "发帖失败", properties, 0L);
    }

    public static class Tracker {
        private int topicType;
        private int exitType;

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public void setExitType(int exitType) {
            this.exitType = exitType;
        }
    }
}
