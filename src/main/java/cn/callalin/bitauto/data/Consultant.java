package cn.callalin.bitauto.data;

import java.io.Serializable;

public class Consultant implements Serializable {
    private static final long serialVersionUID = 1L;
    private String avatar;
    private String name;
    private String title;
    private int helpHeadCount;
    private int avgCutPrice;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHelpHeadCount() {
        return helpHeadCount;
    }

    public void setHelpHeadCount(int helpHeadCount) {
        this.helpHeadCount = helpHeadCount;
    }

    public int getAvgCutPrice() {
        return avgCutPrice;
    }

    public void setAvgCutPrice(int avgCutPrice) {
        this.avgCutPrice = avgCutPrice;
    }
}
