/*
 * Serializable wrapper around one list of SerialEntity items, read and replaced through its getter
 * and setter, with the list reference stored as given.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class GetSerialListByEnergyTypeRsp implements Serializable {

    private List<SerialEntity> itemList;

    public List<SerialEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<SerialEntity> itemList) {
        this.itemList = itemList;
    }

}
