/*
 * Serializable bean pairing a tag's id and name with a club id, exposed through plain getters and
 * setters; both ids are primitive longs and read 0 when never set.
 */
package cn.callalin.android.saturn.weizhang.api.data;

import java.io.Serializable;

public class HotTagJsonList implements Serializable {

    private long clubId;
    private long tagId;
    private String tagName;

    public long getClubId() {
        return clubId;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
