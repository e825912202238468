package cn.callalin.bitauto.api.base;

import java.util.List;

public class CursorModel<T> {
    private int cursor;
    private boolean hasMore;
    private boolean needClean;
    private int pageCount;
    private int total;
    private List<T> itemList;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
