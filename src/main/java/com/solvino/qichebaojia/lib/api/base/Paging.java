package com.solvino.qichebaojia.lib.api.base;

public class Paging {
    private int page;
    private int total;
    private int pageSize;

    public Paging() {
    }

    public Paging(int page, int total) {
        this.page = page;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean hasMore() {
        return pageSize > 0 && page * pageSize < total;
    }
}
