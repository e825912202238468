package cn.callalin.android.feedback.entity;

import java.io.Serializable;

/**
 * One message of a feedback conversation; adminReply is 1 for a reply from the admin.
 */
public class ReplysEntity implements Serializable {
    private int replyId;
    private int feedbackId;
    private String userId;
    private String appUser;
    private String nickName;
    private String content;
    private long createTime;
    private int adminReply;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppUser() {
        return appUser;
    }

    public void setAppUser(String appUser) {
        this.appUser = appUser;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAdminReply() {
        return adminReply;
    }

    public void setAdminReply(int adminReply) {
        this.adminReply = adminReply;
    }
}
