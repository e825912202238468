package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class SearchDataResultCarEntity implements Serializable {
    private String year;
    private List<SearchDataResultCarInfoEntity> carInfos;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<SearchDataResultCarInfoEntity> getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(List<SearchDataResultCarInfoEntity> carInfos) {
        this.carInfos = carInfos;
    }
}
