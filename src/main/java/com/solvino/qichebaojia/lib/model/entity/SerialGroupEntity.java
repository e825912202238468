package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of series, e.g. one price band of a ranking or one maker of a brand.
 */
public class SerialGroupEntity implements Serializable {
    private String groupId;
    private String groupName;
    private List<SerialEntity> serialList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<SerialEntity> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList;
    }
}
