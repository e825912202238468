package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 快捷入口：标题、图标和点击后打开的地址(value)
 */
public class EntranceInfo implements Serializable {
    private long id;
    private String name;
    private String title;
    private String iconUrl;
    private String logoUrl;
    private String type;
    private String value;
    private boolean showRed;
    /**
     * Name of the bundled icon under assets/image/, used while iconUrl is empty.
     */
    private String localIconUrl;
    /** The first-level entrance point that a click on this item starts. */
    private String entrancePage1Point;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    public String getLocalIconUrl() {
        return localIconUrl;
    }

    public void setLocalIconUrl(String localIconUrl) {
        this.localIconUrl = localIconUrl;
    }

    public String getEntrancePage1Point() {
        return entrancePage1Point;
    }

    public void setEntrancePage1Point(String entrancePage1Point) {
        this.entrancePage1Point = entrancePage1Point;
    }
}
