package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * 车友会的一个标签；selected 只在本地记录选中状态
 */
public class ClubTagListJsonData implements Serializable {
    private long tagId;
    private String tagName;
    private boolean selected;

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
