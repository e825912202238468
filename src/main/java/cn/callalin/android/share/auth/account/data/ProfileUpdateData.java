package cn.callalin.android.share.auth.account.data;

/**
 * The profile values a user saves on the account page.
 */
public class ProfileUpdateData {
    private String avatar;
    private String gender;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
