/*
 * Serializable bean carrying two parallel groups of three strings, one for a pop item and one for
 * a corner item, each with a version, an image URL and an action URL. It only stores and returns
 * values; no field is checked or derived.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * 礼包 有礼信息 response
 */

public class GiftPacketVersionRsp implements Serializable {
    /**
     * Each field in the pop group is set on its own, so any of them may be null while the others
     * hold values.
     */
    private String popVersion;
    private String popImgUrl;
    private String popActionUrl;
    private String cornerVersion;
    private String cornerImgUrl;
    private String cornerActionUrl;

    public String getPopVersion() {
        return popVersion;
    }

    public void setPopVersion(String popVersion) {
        this.popVersion = popVersion;
    }

    public String getPopImgUrl() {
        return popImgUrl;
    }

    public void setPopImgUrl(String popImgUrl) {
        this.popImgUrl = popImgUrl;
    }

    public String getPopActionUrl() {
        return popActionUrl;
    }

    public void setPopActionUrl(String popActionUrl) {
        this.popActionUrl = popActionUrl;
    }

    public String getCornerVersion() {
        return cornerVersion;
    }

    public void setCornerVersion(String cornerVersion) {
        this.cornerVersion = cornerVersion;
    }

    public String getCornerImgUrl() {
        return cornerImgUrl;
    }

    public void setCornerImgUrl(String cornerImgUrl) {
        this.cornerImgUrl = cornerImgUrl;
    }

    public String getCornerActionUrl() {
        return cornerActionUrl;
    }

    public void setCornerActionUrl(String cornerActionUrl) {
        this.cornerActionUrl = cornerActionUrl;
    }
}
