package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 平行进口车系分组
 */
public class ParallelImportGroupEntity implements Serializable {
    private String groupId;
    private String groupName;
    private List<ParallelImportSerialEntity> itemList;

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

    public List<ParallelImportSerialEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ParallelImportSerialEntity> itemList) {
        this.itemList = itemList;
    }
}
