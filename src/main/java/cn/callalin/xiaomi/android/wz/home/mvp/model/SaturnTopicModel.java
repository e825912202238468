/*
 * Carries two topic lists, wendaTopic and voteTopic, as a model for the view layer; both start
 * null and are set independently of each other.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SaturnTopicModel implements BaseModel {
    private TopicListJsonData wendaTopic;
    private TopicListJsonData voteTopic;

    public TopicListJsonData getWendaTopic() {
        return wendaTopic;
    }

    public void setWendaTopic(TopicListJsonData wendaTopic) {
        this.wendaTopic = wendaTopic;
    }

    public TopicListJsonData getVoteTopic() {
        return voteTopic;
    }

    public void setVoteTopic(TopicListJsonData voteTopic) {
        this.voteTopic = voteTopic;
    }
}
