package cn.callalin.android.saturn.db.entity;

import cn.callalin.android.saturn.core.api.data.topic.PublishTopicTag;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿：话题或回复，id 为数据库主键
 */
public class DraftEntity implements Serializable {
    private Long id;
    private long topicId;
    private long commentId;
    private long clubId;
    private long tagId;
    private String tagName;
    private String title;
    private String content;
    private String location;
    private String address;
    private String cityCode;
    private double latitude;
    private double longitude;
    private String extraData;
    private int type;
    private int publishTopicType;
    private int publishSuccessAction;
    private List<PublishTopicTag> tagList = new ArrayList<PublishTopicTag>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPublishTopicType() {
        return publishTopicType;
    }

    public void setPublishTopicType(int publishTopicType) {
        this.publishTopicType = publishTopicType;
    }

    public int getPublishSuccessAction() {
        return publishSuccessAction;
    }

    public void setPublishSuccessAction(int publishSuccessAction) {
        this.publishSuccessAction = publishSuccessAction;
    }

    public List<PublishTopicTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<PublishTopicTag> tagList) {
        this.tagList = tagList;
    }

    /**
     * 追加一个标签；同名标签只留一个
     */
    public void appendTag(PublishTopicTag tag) {
        for (PublishTopicTag old : tagList) {
            if (old.getLabelName() != null && old.getLabelName().equals(tag.getLabelName())) {
                return;
            }
        }
        tagList.add(tag);
    }

    public void appendTag(TagDetailJsonData tag) {
        appendTag(new PublishTopicTag(tag.getTagId(), tag.getLabelName(), tag.getTagType()));
    }
}
