/*
 * Connects a MenuBuilder to a CustomMenuView. The builder calls this presenter when its items
 * change, and the presenter asks the view to rebuild its item views. Sub-menu opening and menu
 * closing go to the callback given to setCallback. State saving, action item flagging and action
 * views are not handled.
 */
package com.solvino.qichebaojia.lib.base.view.toolbar;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

/**
 * 设置自定义MenuView，必须实现MenuPresenter
 */
public class CustomMenuPresenter implements MenuPresenter {
    /**
     * 提供菜单视图
     */
    private final CustomMenuView menuView;
    /**
     * Stored by initForMenu when the MenuBuilder registers this presenter; nothing here reads it
     * back.
     */
    private MenuBuilder mMenu;
    /**
     * 菜单callback
     */
    private MenuPresenter.Callback mCallback;

    public CustomMenuPresenter(CustomMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        // The root is ignored, and the same view passed to the constructor is returned on each
        // call.
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // The view throws away and rebuilds its whole item row; see CustomMenuView.updateForMenu.
        menuView.updateForMenu(cleared);
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        mCallback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // With no callback set, sub-menus are reported as not handled.
        if (mCallback!=null){
            return mCallback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (mCallback!=null){
            mCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public int getId() {
        // A zero id and a null saved state mean none of this presenter's state is kept across a
        // save and restore.
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

    }

    @Override
    public boolean flagActionItems() {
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
}
