package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceReplaceEntity;

import java.util.List;

/**
 * 车系详情（v3）: the series detail with the down-payment entrance and the top entrances that
 * replace the local ones by position.
 */
public class SerialDetailRsp extends GetSerialDetailRsp {
    private EntranceEntity adEntrance;
    private List<EntranceReplaceEntity> topEntranceList;

    public EntranceEntity getAdEntrance() {
        return adEntrance;
    }

    public void setAdEntrance(EntranceEntity adEntrance) {
        this.adEntrance = adEntrance;
    }

    public List<EntranceReplaceEntity> getTopEntranceList() {
        return topEntranceList;
    }

    public void setTopEntranceList(List<EntranceReplaceEntity> topEntranceList) {
        this.topEntranceList = topEntranceList;
    }
}
