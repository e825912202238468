package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * A series that is new or about to come out: on the market (listedStatus 2) it carries the series,
 * before that an article about it.
 */
public class SerialNewCarEntity implements Serializable {
    private int listedStatus;
    private SerialEntity serial;
    private String serialName;
    private String articleTitle;
    private String articleImgUrl;
    private String upgradeType;
    private String listedTime;

    public int getListedStatus() {
        return listedStatus;
    }

    public void setListedStatus(int listedStatus) {
        this.listedStatus = listedStatus;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleImgUrl() {
        return articleImgUrl;
    }

    public void setArticleImgUrl(String articleImgUrl) {
        this.articleImgUrl = articleImgUrl;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getListedTime() {
        return listedTime;
    }

    public void setListedTime(String listedTime) {
        this.listedTime = listedTime;
    }
}
