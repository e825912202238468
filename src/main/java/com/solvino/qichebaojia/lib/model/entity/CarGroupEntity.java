package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按排量等分组的车型列表
 */
public class CarGroupEntity implements Serializable {
    private String groupId;
    private String groupName;
    private List<CarEntity> carList;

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

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }
}
