package cn.callalin.android.feedback.entity;

import java.io.Serializable;

/**
 * One feedback of the user with the latest admin reply.
 */
public class FeedbackEntity implements Serializable {
    private int feedbackId;
    private String userId;
    private String appUser;
    private String category;
    private String content;
    private long createTime;
    private int adminReplyStatus;
    private String adminName;
    private String adminContent;
    private long adminDate;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getAdminReplyStatus() {
        return adminReplyStatus;
    }

    public void setAdminReplyStatus(int adminReplyStatus) {
        this.adminReplyStatus = adminReplyStatus;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminContent() {
        return adminContent;
    }

    public void setAdminContent(String adminContent) {
        this.adminContent = adminContent;
    }

    public long getAdminDate() {
        return adminDate;
    }

    public void setAdminDate(long adminDate) {
        this.adminDate = adminDate;
    }
}
