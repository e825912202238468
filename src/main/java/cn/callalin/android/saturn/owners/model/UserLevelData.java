package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * 用户等级数据：金币、零钱、头像、昵称
 */
public class UserLevelData implements Serializable {
    private int gold;
    private double money;
    private String avatar;
    private String nickname;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
