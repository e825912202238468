/*
 * Holds one page of series-grouped car results together with paging state: a cursor, a more-pages
 * flag, a page count and a needClean flag, each read and written through plain accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class SelectCarResultEntity implements Serializable {

    private int cursor;
    private boolean hasMore;
    private List<CarGroupBySerialEntity> itemList;
    private boolean needClean;
    private int pageCount;

    /**
     * The no-argument constructor lets a JSON mapper create the object and then fill it through
     * the setters.
     */
    public SelectCarResultEntity() {
    }

    /**
     * Assigns all five fields at once; the list is kept by reference, so any later change the
     * caller makes to it shows here.
     */
    public SelectCarResultEntity(int cursor, boolean hasMore, List<CarGroupBySerialEntity> itemList, boolean needClean, int pageCount) {
        this.cursor = cursor;
        this.hasMore = hasMore;
        this.itemList = itemList;
        this.needClean = needClean;
        this.pageCount = pageCount;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<CarGroupBySerialEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<CarGroupBySerialEntity> itemList) {
        this.itemList = itemList;
    }

    public boolean isNeedClean() {
        return needClean;
    }

    public void setNeedClean(boolean needClean) {
        this.needClean = needClean;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
