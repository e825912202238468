package cn.callalin.bitauto.base.menu;

import android.support.v7.view.menu.MenuView;

/**
 * A menu view that draws the menu's items itself: what {@link BitautoMenuPresenter} needs of it.
 */
public interface MenuItemsView extends MenuView {

    void updateForMenu(boolean cleared);
}
