package cn.callalin.android.saturn.sdk.model;

/**
 * 发帖时带入发帖页的话题数据
 */
public class BaseTopicData {
    public int topicType;
}
