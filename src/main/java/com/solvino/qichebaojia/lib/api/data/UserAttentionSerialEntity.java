package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class UserAttentionSerialEntity implements Serializable {
    private int serialId;
    private String serialName;
    private String serialLogo;
    private String minPrice;
    private String maxPrice;
    private int attentionUserCount;
    private List<String> userImgs;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getAttentionUserCount() {
        return attentionUserCount;
    }

    public void setAttentionUserCount(int attentionUserCount) {
        this.attentionUserCount = attentionUserCount;
    }

    public List<String> getUserImgs() {
        return userImgs;
    }

    public void setUserImgs(List<String> userImgs) {
        this.userImgs = userImgs;
    }
}
