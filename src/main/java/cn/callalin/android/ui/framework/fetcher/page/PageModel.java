package cn.callalin.android.ui.framework.fetcher.page;

import java.io.Serializable;

/** One page request: PAGE mode counts pages from the start page, CURSOR mode follows the cursor the server returned. */
public class PageModel implements Serializable {
    public enum PageMode {
        PAGE, CURSOR
    }

    private PageMode pageMode = PageMode.PAGE;
    private int page = 1;
    private int pageSize = 20;
    private String cursor;
    private String nextPageCursor;
    private boolean hasMore = true;

    public PageModel() {
    }

    public PageModel(PageMode pageMode, int page, int pageSize) {
        this.pageMode = pageMode;
        this.page = page;
        this.pageSize = pageSize;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getNextPageCursor() {
        return nextPageCursor;
    }

    public void setNextPageCursor(String nextPageCursor) {
        this.nextPageCursor = nextPageCursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** The model of the page after this one, or null when there is none. */
    public PageModel next() {
        if (!hasMore || (pageMode == PageMode.CURSOR && nextPageCursor == null)) {
            return null;
        }
        PageModel next = new PageModel(pageMode, page + 1, pageSize);
        next.cursor = nextPageCursor;
        return next;
    }
}
