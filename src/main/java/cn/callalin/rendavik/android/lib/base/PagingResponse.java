package cn.callalin.rendavik.android.lib.base;

import java.util.List;

/** One page of a cursor-paged list: the items, whether more follow and the cursor of the next page. */
public class PagingResponse<T> {
    private List<T> itemList;
    private boolean hasMore;
    private String cursor;
    private int pageSize;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
