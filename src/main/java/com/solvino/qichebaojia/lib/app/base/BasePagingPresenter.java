package com.solvino.qichebaojia.lib.app.base;

/**
 * A presenter that loads its list page by page: the next page to ask for (cursor), the page size
 * and whether the server has more.
 */
public class BasePagingPresenter<V extends IBaseView> extends BasePresenter<V> {
    protected long cursor;
    protected long pageCount;
    protected boolean hasMore;
}
