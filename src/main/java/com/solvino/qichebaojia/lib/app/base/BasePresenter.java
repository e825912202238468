package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

/**
 * Holds the view that a v3 presenter reports its results to, and the page its statistics name.
 */
public class BasePresenter<V extends IBaseView> {

    private V view;
    private UserBehaviorStatProviderA statProvider;

    public BasePresenter() {
    }

    public BasePresenter(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return statProvider;
    }

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
