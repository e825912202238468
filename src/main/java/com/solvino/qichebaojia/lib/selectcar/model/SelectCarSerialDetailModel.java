/*
 * Holds what the series detail dialog binds: the detail entity and the set of model ids (pkIds)
 * that the detail presenter passes to its adapter. Both fields start null and are set
 * independently.
 */
package com.solvino.qichebaojia.lib.selectcar.model;

import com.solvino.qichebaojia.lib.api.data.SelectCarSerialDetailEntity;

import java.util.Set;

public class SelectCarSerialDetailModel {

    private SelectCarSerialDetailEntity data;

    private Set<Integer> pkIds;

    public SelectCarSerialDetailEntity getData() {
        return data;
    }

    public void setData(SelectCarSerialDetailEntity data) {
        this.data = data;
    }

    public Set<Integer> getPkIds() {
        return pkIds;
    }

    public void setPkIds(Set<Integer> pkIds) {
        this.pkIds = pkIds;
    }
}
