package cn.callalin.android.saturn.core.refactor.detail.data;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;

/**
 * 帖子详情页的数据：帖子详情，以及替代正文的附加文字（可为空）
 */
public class TopicDetailDataService {
    private final TopicDetailJsonData topicDetailJsonData;
    private final String miscInnerText;

    public TopicDetailDataService(TopicDetailJsonData topicDetailJsonData, String miscInnerText) {
        this.topicDetailJsonData = topicDetailJsonData;
        this.miscInnerText = miscInnerText;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public String getMiscInnerText() {
        return miscInnerText;
    }
}
