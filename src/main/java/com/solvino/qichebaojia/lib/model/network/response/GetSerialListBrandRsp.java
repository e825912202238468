package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌下的车系: the brand, its serials on sale (showList) and not on sale (hideList), and its
 * parallel-import groups; parallelList holds those groups converted to serial groups.
 */
public class GetSerialListBrandRsp implements Serializable {
    private BrandEntity brand;
    private List<SerialGroupEntity> showList;
    private List<SerialGroupEntity> hideList;
    private List<ParallelImportGroupEntity> parallelSeriesGroupList;
    private List<SerialGroupEntity> parallelList;

    public BrandEntity getBrand() {
        return brand;
    }

    public void setBrand(BrandEntity brand) {
        this.brand = brand;
    }

    public List<SerialGroupEntity> getShowList() {
        return showList;
    }

    public void setShowList(List<SerialGroupEntity> showList) {
        this.showList = showList;
    }

    public List<SerialGroupEntity> getHideList() {
        return hideList;
    }

    public void setHideList(List<SerialGroupEntity> hideList) {
        this.hideList = hideList;
    }

    public List<ParallelImportGroupEntity> getParallelSeriesGroupList() {
        return parallelSeriesGroupList;
    }

    public void setParallelSeriesGroupList(List<ParallelImportGroupEntity> parallelSeriesGroupList) {
        this.parallelSeriesGroupList = parallelSeriesGroupList;
    }

    public List<SerialGroupEntity> getParallelList() {
        return parallelList;
    }

    public void setParallelList(List<SerialGroupEntity> parallelList) {
        this.parallelList = parallelList;
    }
}
