package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarSimple2GroupEntity implements Serializable {
    private String year;
    private String groupName;
    private List<CarSimple2Entity> carInfos;
    private List<CarSimple2Entity> children;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarSimple2Entity> getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(List<CarSimple2Entity> carInfos) {
        this.carInfos = carInfos;
    }

    public List<CarSimple2Entity> getChildren() {
        return children;
    }

    public void setChildren(List<CarSimple2Entity> children) {
        this.children = children;
    }
}
