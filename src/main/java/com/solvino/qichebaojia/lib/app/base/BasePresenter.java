package com.solvino.qichebaojia.lib.app.base;

/**
 * Holds the view that a v3 presenter reports its results to.
 */
public class BasePresenter<V extends IBaseView> {

    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
