package com.solvino.qichebaojia.lib.api.base;

import java.util.List;

public class PageModel<T> {
    private Paging paging;
    private List<T> data;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
