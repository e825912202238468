package cn.callalin.android.saturn.core.api.data.topic;

import java.io.Serializable;

/**
 * 发帖时附在帖子上的一个标签
 */
public class PublishTopicTag implements Serializable {
    private long tagId;
    private String labelName;
    private long tagType;

    public PublishTopicTag() {
    }

    public PublishTopicTag(long tagId, String labelName, long tagType) {
        this.tagId = tagId;
        this.labelName = labelName;
        this.tagType = tagType;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public long getTagType() {
        return tagType;
    }

    public void setTagType(long tagType) {
        this.tagType = tagType;
    }
}
