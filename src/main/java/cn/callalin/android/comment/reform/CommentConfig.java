package cn.callalin.android.comment.reform;

import cn.callalin.android.account.data.LoginSmsModel;

/**
 * 一个评论位的设置：评论位 token、主题、作者 id；getInstance() 是全应用共用的设置（如登录时用的模型）
 */
public class CommentConfig {
    private static final CommentConfig instance = new CommentConfig(null, null);

    private final String placeToken;
    private String topic;
    private String authorId;
    private LoginSmsModel loginSmsModel;

    public CommentConfig(String placeToken, String topic) {
        this.placeToken = placeToken;
        this.topic = topic;
    }

    public static CommentConfig getInstance() {
        return instance;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /** The model used when a comment action needs a login; null lets the caller build one. */
    public LoginSmsModel getLoginSmsModel() {
        return loginSmsModel;
    }

    public void setLoginSmsModel(LoginSmsModel loginSmsModel) {
        this.loginSmsModel = loginSmsModel;
    }
}
