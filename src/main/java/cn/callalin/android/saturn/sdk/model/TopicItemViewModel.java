package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 话题列表中的一项
 */
public class TopicItemViewModel implements BaseModel {
    public final TopicListJsonData topicData;

    public TopicItemViewModel(TopicListJsonData topicData) {
        this.topicData = topicData;
    }
}
