package cn.callalin.android.saturn.api.data.form;

import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表回复的表单；发帖表单在其上加帖子字段
 */
public class SendReplyForm {
    private String address;
    private String cityCode;
    private String content;
    private String imageList;
    private double latitude;
    private double longitude;
    private long replyCommentId;
    private long topicId;
    private String location;
    private String extraData;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * 表单字段，空值不发
     */
    public List<NameValuePair> toParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "address", address);
        add(params, "cityCode", cityCode);
        add(params, "content", content);
        add(params, "imageList", imageList);
        if (latitude != 0 || longitude != 0) {
            add(params, "latitude", String.valueOf(latitude));
            add(params, "longitude", String.valueOf(longitude));
        }
        if (replyCommentId > 0) {
            add(params, "replyCommentId", String.valueOf(replyCommentId));
        }
        if (topicId > 0) {
            add(params, "topicId", String.valueOf(topicId));
        }
        add(params, "location", location);
        add(params, "extraData", extraData);
        return params;
    }

    protected static void add(List<NameValuePair> params, String name, String value) {
        if (value != null && value.length() > 0) {
            params.add(new NameValuePair(name, value));
        }
    }
}
