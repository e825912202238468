package com.solvino.qichebaojia.lib.base.view.toolbar;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.j;
import android.support.v7.view.menu.l;
import android.support.v7.view.menu.s;
import android.support.v7.view.menu.t;
import android.support.v7.view.menu.z;
import android.view.ViewGroup;

/**
 * 设置自定义MenuView，必须实现MenuPresenter
 */
public class CustomMenuPresenter implements s {
    /**
     * 提供菜单视图
     */
    private final CustomMenuView menuView;
    /**
     * Set by initForMenu but never read here; the view holds its own reference to the same menu.
     */
    private j mMenu;
    /**
     * 菜单callback
     */
    private s.a mCallback;

    public CustomMenuPresenter(CustomMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, j menu) {
        mMenu = menu;
    }

    @Override
    public t getMenuView(ViewGroup root) {
        // Always returns the single view passed to the constructor, whatever root is given, so the
        // root argument is ignored.
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // Rebuilding of item views is delegated entirely to the menu view.
        menuView.updateForMenu(cleared);
    }

    @Override
    public void setCallback(a cb) {
        mCallback = cb;
    }

    @Override
    public boolean onSubMenuSelected(z subMenu) {
        if (mCallback!=null){
            // Without a callback, submenu selection reports false, meaning it was not handled.
            return mCallback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public void onCloseMenu(j menu, boolean allMenusAreClosing) {
        if (mCallback!=null){
            mCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public int getId() {
        // Id 0 with null saved state means this presenter keeps nothing across instance-state save
        // and restore.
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
        // Returning false tells the menu that no items were flagged as action items by this
        // presenter.
        return false;
    }

    @Override
    public boolean expandItemActionView(j menu, l item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(j menu, l item) {
        return false;
    }
}
