package cn.callalin.android.butchermall.base.menu;

import cn.callalin.bitauto.base.menu.BitautoMenuPresenter;

/**
 * The mall's menu presenter: the car library's presenter, drawing the items through one
 * ButcherMenuView.
 */
public class ButcherMenuPresenter extends BitautoMenuPresenter {

    public ButcherMenuPresenter(ButcherMenuView menuView) {
        super(menuView);
    }
}
