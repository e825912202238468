/*
 * Holds a dealer search result as two lists, local dealers and nearby dealers, either of which may
 * be null. isEmpty and getDealerList both treat a null list the same as an empty one.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经销商 结果
 */

public class DealerListResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DealerEntity> localData;
    private List<DealerEntity> nearData;

    public List<DealerEntity> getLocalData() {
        return localData;
    }

    public void setLocalData(List<DealerEntity> localData) {
        this.localData = localData;
    }

    public List<DealerEntity> getNearData() {
        return nearData;
    }

    public void setNearData(List<DealerEntity> nearData) {
        this.nearData = nearData;
    }

    /**
     * True only when both lists are null or empty; a single dealer in either list makes it false.
     */
    public boolean isEmpty() {
        return ((null == localData || localData.isEmpty())
                && (null == nearData || nearData.isEmpty()));
    }

    /**
     * 本地经销商在前，周边经销商在后
     */
    public List<DealerEntity> getDealerList() {
        // A new list is built on every call, so changing the result leaves localData and nearData
        // untouched; with 2 local and 3 nearby dealers it returns 5 entries.
        List<DealerEntity> list = new ArrayList<>();
        if (localData != null) {
            list.addAll(localData);
        }
        if (nearData != null) {
            list.addAll(nearData);
        }
        return list;
    }
}
