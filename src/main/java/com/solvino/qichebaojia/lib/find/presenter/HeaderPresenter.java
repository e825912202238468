/*
 * Presenter shell for HeaderView: it only passes the view to BasePresenter, and its bind does
 * nothing.
 */
package com.solvino.qichebaojia.lib.find.presenter;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.find.view.HeaderView;

public class HeaderPresenter extends BasePresenter<HeaderView,Object>{
    public HeaderPresenter(HeaderView view) {
        super(view);
    }

    @Override
    public void bind(Object data) {
    }
}
