package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌分组: the brands under one letter.
 */
public class BrandGroupEntity implements Serializable {
    private String groupId;
    private String groupName;
    private List<BrandEntity> brandList;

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

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }
}
