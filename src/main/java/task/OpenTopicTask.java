package task;

import cn.callalin.android.core.activity.UrlOpener;

/**
 * Opens the detail page of a community topic (topic type, topic id, and two ids of the place the
 * topic was opened from).
 */
public class OpenTopicTask {
    private final long topicId;

    public OpenTopicTask(int topicType, long topicId, long tagId, long fromId) {
        this.topicId = topicId;
    }

    public void execute() {
        UrlOpener.open("http://saturn.nav.callalin.cn/topic/detail?topicId=" + topicId);
    }
}
