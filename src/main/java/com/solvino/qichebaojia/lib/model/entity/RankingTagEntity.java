package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 销量排行的标签
 */
public class RankingTagEntity implements Serializable {
    private String name;
    private String iconUrl;
    private List<SerialGroupEntity> groupList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<SerialGroupEntity> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<SerialGroupEntity> groupList) {
        this.groupList = groupList;
    }
}
