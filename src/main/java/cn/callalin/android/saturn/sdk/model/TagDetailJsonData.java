package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 一个标签的详情
 */
public class TagDetailJsonData implements Serializable {
    private long tagId;
    private String labelName;
    private long tagType;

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
