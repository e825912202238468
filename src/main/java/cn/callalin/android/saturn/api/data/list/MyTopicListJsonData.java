/*
 * Holds one entry of a topic list as a plain serializable bean. Every field has a getter and a
 * setter that return and store the value as given. The only derived value is isLocked, which reads
 * one bit of type.
 */
package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.data.ImageData;

import java.io.Serializable;
import java.util.List;

public class MyTopicListJsonData implements Serializable {

    /**
     * Fields that are never set keep Java defaults: 0 for numbers, false for zanable, and null for
     * the strings and imageList.
     */
    private long topicId;
    private long limitId;
    private String title;
    private String summary;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to the list show up here.
     */
    private List<ImageData> imageList;
    private long clubId;
    private long lastReplyTime;
    private int commentCount;
    private int zanCount;
    /**
     * Treated as bit flags; the bit with value 4 marks the topic as locked.
     */
    private int type;
    private long createTime;
    private String extraData;
    private long jinghuaTime;
    private long tuijianId;
    private long tagId;
    private String tagName;
    private String location;
    private boolean zanable;
    /**
     * month and dayName are stored strings and are not computed from createTime here.
     */
    private String month;
    private String dayName;

    public long getClubId() {
        return clubId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDayName() {
        return dayName;
    }

    public String getExtraData() {
        return extraData;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public long getJinghuaTime() {
        return jinghuaTime;
    }

    public long getLastReplyTime() {
        return lastReplyTime;
    }

    public long getLimitId() {
        return limitId;
    }

    /**
     * Tests the bit with value 4 only. Example: type 5 (binary 101) gives 5 & 4 = 4, so locked;
     * type 3 (011) gives 0, so not locked; type 12 (1100) gives 4, so locked.
     */
    public boolean isLocked() {
        return (type & 4) == 4;
    }

    public String getLocation() {
        return location;
    }

    public String getMonth() {
        return month;
    }

    public String getSummary() {
        return summary;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getTuijianId() {
        return tuijianId;
    }

    /**
     * Returns the raw flags, including the lock bit that isLocked checks.
     */
    public int getType() {
        return type;
    }

    public int getZanCount() {
        return zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    public void setJinghuaTime(long jinghuaTime) {
        this.jinghuaTime = jinghuaTime;
    }

    public void setLastReplyTime(long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public void setLimitId(long limitId) {
        this.limitId = limitId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTuijianId(long tuijianId) {
        this.tuijianId = tuijianId;
    }

    /**
     * Replaces all flag bits at once, so this also sets or clears the locked state.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }
}
