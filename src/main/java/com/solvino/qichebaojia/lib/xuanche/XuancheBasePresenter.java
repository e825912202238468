/*
 * Presenter contract: start, loadData, and opening detail for an item of type T.
 */
package com.solvino.qichebaojia.lib.xuanche;

public interface XuancheBasePresenter<T> {


    void start();

    public void loadData();

    /**
     * 打开车型详情
     */
    public void openCarDetail(T t);
}
