package cn.callalin.android.saturn.utils;

/**
 * Asked by PaginationHelper for the next page when the list reaches its end.
 */
public interface LoadMoreListener {
    void reloadTopics();
}
