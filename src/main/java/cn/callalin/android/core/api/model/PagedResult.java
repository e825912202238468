package cn.callalin.android.core.api.model;

import java.util.List;

/** One page of a limitId-paged list; limitId asks for the next page. */
public class PagedResult<T> {
    private final List<T> list;
    private final String limitId;

    public PagedResult(List<T> list, String limitId) {
        this.list = list;
        this.limitId = limitId;
    }

    public List<T> getList() {
        return list;
    }

    public String getLimitId() {
        return limitId;
    }
}
