/*
 * Serializable holder for the list of entrance pages. equals and hashCode use that list only,
 * which lets OldHomePageEntranceBinder skip rebuilding its pager adapter when an equal item is
 * bound again.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

class OldHomePageEntranceItem implements Serializable {

    private List<HomePageEntrancePagerItem> pagerInfoList;

    OldHomePageEntranceItem(List<HomePageEntrancePagerItem> pagerInfoList) {
        this.pagerInfoList = pagerInfoList;
    }

    List<HomePageEntrancePagerItem> getEntranceInfoList() {
        return pagerInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OldHomePageEntranceItem that = (OldHomePageEntranceItem) o;
        return Objects.equals(pagerInfoList, that.pagerInfoList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pagerInfoList);
    }

}
