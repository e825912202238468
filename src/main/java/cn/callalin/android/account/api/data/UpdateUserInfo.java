package cn.callalin.android.account.api.data;

import java.io.Serializable;

import cn.callalin.android.account.data.WeChatUserEntity;

/**
 * 要更新到当前用户的资料，为 null 的字段保持不变
 */
public class UpdateUserInfo implements Serializable {
    private String nickname;
    private String avatar;
    private Gender gender;
    private String cityName;
    private String cityCode;
    private String description;
    private WeChatUserEntity weChatUserEntity;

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

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WeChatUserEntity getWeChatUserEntity() {
        return weChatUserEntity;
    }

    public void setWeChatUserEntity(WeChatUserEntity weChatUserEntity) {
        this.weChatUserEntity = weChatUserEntity;
    }
}
