package cn.callalin.android.core.api.fetchmore;

/** Cursor paging request: the cursor of the page before (null for the first) and the page size. */
public class FetchMoreRequest {
    private String cursor;
    private int pageSize;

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
