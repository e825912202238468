package cn.callalin.android.message.friend.model;

import java.io.Serializable;

/**
 * One entry of the friends list; type 0 is a user followed by the current user.
 */
public class FollowUserJsonData implements Serializable {

    private String userId;
    private String nickname;
    private String avatar;
    private String pinyin;
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
