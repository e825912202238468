package cn.callalin.android.feedback.lib.apis.beans;

import java.io.Serializable;

/**
 * 反馈列表的一条反馈
 */
public class FeedbackBean implements Serializable {
    public long id;
    public String category;
    public String content;
    public long createTime;
    public boolean adminReplyStatus;
}
