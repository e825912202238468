/*
 * Links a MenuBuilder to a MenuItemsView. updateMenuView asks the view to rebuild its items, and
 * submenu open and close events go to the callback given to setCallback, when one is set. Action
 * items, action views and saved state are not supported, so those methods return fixed values.
 */
package cn.callalin.bitauto.base.menu;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

public class BitautoMenuPresenter implements MenuPresenter {

    private final MenuItemsView menuView;
    private MenuPresenter.Callback mCallback;
    private MenuBuilder mMenu;

    public BitautoMenuPresenter(MenuItemsView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // BitautoMenuView handles this call by rebuilding all of its children.
        menuView.updateForMenu(cleared);
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        mCallback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // With no callback, the submenu is reported as not handled.
        return mCallback != null ? mCallback.onOpenSubMenu(subMenu) : false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (mCallback != null) {
            mCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean flagActionItems() {
        // false: this presenter flags no action items.
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        // Fixed id 0; onSaveInstanceState returns null and restore does nothing.
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
