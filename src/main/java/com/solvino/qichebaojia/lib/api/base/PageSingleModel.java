package com.solvino.qichebaojia.lib.api.base;

public class PageSingleModel<T> {
    private Paging paging;
    private T data;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
