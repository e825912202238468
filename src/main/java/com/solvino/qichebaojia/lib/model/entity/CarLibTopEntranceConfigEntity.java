package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车型库顶部入口 (remote config): a row above the brand list that opens value.
 */
public class CarLibTopEntranceConfigEntity implements Serializable {
    private String title;
    private String description;
    private String iconUrl;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
