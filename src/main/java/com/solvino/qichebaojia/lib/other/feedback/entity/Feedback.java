package com.solvino.qichebaojia.lib.other.feedback.entity;

import cn.callalin.android.core.db.IdEntity;

import java.util.Date;

/**
 * 反馈表 t_feedback 的一行：type 1 为用户的反馈，type 0 为回复（sub_type 0 欢迎语、1 自动回复、2 客服回复）
 */
public class Feedback extends IdEntity {
    private int feedbackId;
    private int feedbackReplyId;
    private int type;
    private int subType;
    private String application;
    private String category;
    private String userId;
    private String userName;
    private String nickName;
    private String gravatar;
    private String content;
    private int sended;
    private Date createTime;
    private Date updateTime;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public int getFeedbackReplyId() {
        return feedbackReplyId;
    }

    public void setFeedbackReplyId(int feedbackReplyId) {
        this.feedbackReplyId = feedbackReplyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGravatar() {
        return gravatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSended() {
        return sended;
    }

    public void setSended(int sended) {
        this.sended = sended;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
