package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home-page entrance pager: the entrances shown on it.
 */
class HomePageEntrancePagerItem implements Serializable {
    private final List<EntranceInfo> entranceInfoList;

    HomePageEntrancePagerItem(List<EntranceInfo> entranceInfoList) {
        this.entranceInfoList = entranceInfoList;
    }

    List<EntranceInfo> getEntranceInfoList() {
        return entranceInfoList;
    }
}
