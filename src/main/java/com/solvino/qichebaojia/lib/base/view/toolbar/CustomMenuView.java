/*
 * Horizontal row that creates its own MenuBuilder and CustomMenuPresenter on first use and draws
 * menu items as CustomToolbarItemView children. getMenu creates the builder and registers the
 * presenter. After that, item changes reach updateForMenu through the presenter, and each call
 * there rebuilds the children. Clicks on those children go straight to the
 * OnMenuItemClickListener. Item actions that the builder performs pass through MenuBuilderCallback
 * to the same listener. The presenter callback is chosen only when getMenu creates the builder, so
 * setMenuCallbacks has to come before that call.
 */
package com.solvino.qichebaojia.lib.base.view.toolbar;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义MenuView
 */
public class CustomMenuView extends LinearLayout implements MenuView {
    /**
     * Toolbar菜单
     */
    private MenuBuilder mMenu;
    /**
     * Menu的关键Presenter
     */
    private CustomMenuPresenter mPresenter;
    /**
     * Optional; when null, item views use their own default style. It is read on every rebuild, so
     * a change applies from the next updateForMenu.
     */
    private CustomToolbarItemViewParams customToolbarItemViewParams;
    /**
     * 菜单点击callback
     */
    OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Read only once, when getMenu creates the presenter; setting it later does not reach an
     * existing presenter.
     */
    private MenuPresenter.Callback mActionMenuPresenterCallback;
    /**
     * Read at call time by MenuBuilderCallback, so it can be replaced at any point.
     */
    private MenuBuilder.Callback mMenuBuilderCallback;

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setCustomToolbarItemViewParams(CustomToolbarItemViewParams customToolbarItemViewParams) {
        this.customToolbarItemViewParams = customToolbarItemViewParams;
    }

    /**
     * 设置Callback
     *
     * @param actionMenuPresenterCallback Menu菜单点击callback
     * @param menuBuilderCallback         Menu菜单模式改变callback
     */
    public void setMenuCallbacks(MenuPresenter.Callback actionMenuPresenterCallback,
                                 MenuBuilder.Callback menuBuilderCallback) {
        mActionMenuPresenterCallback = actionMenuPresenterCallback;
        mMenuBuilderCallback = menuBuilderCallback;
    }

    /**
     * 获取Menu，如果为null就新建一个
     */
    public Menu getMenu() {
        if (mMenu == null) {
            Context context = getContext();
            //使用MenuBuilder
            mMenu = new MenuBuilder(context);
            mMenu.setCallback(new MenuBuilderCallback());
            //初始化mPresenter
            mPresenter = new CustomMenuPresenter(this);
            // Falls back to a callback that reports sub-menus as unhandled and ignores close
            // events, so this presenter always gets a non-null callback here.
            mPresenter.setCallback(mActionMenuPresenterCallback != null ?
                    mActionMenuPresenterCallback : new MenuPresenterCallback());
            // Registering the presenter lets the builder call it back when its items change, which
            // is what triggers updateForMenu.
            mMenu.addMenuPresenter(mPresenter, getContext());
        }
        return mMenu;
    }

    protected int getMaxDisplayedOptions() {
        // Caps how many menu items are turned into views; a subclass can override it to show more.
        return 1;
    }

    /**
     * 填充
     */
    public void updateForMenu(boolean cleanMatches) {
        // Existing item views are dropped first, so each call rebuilds the row from scratch and no
        // old click listener stays attached.
        removeAllViews();
        if (mMenu != null) {
            // Only the first count items are looked at, even when some of them are hidden. For
            // example, with the default limit of 1 and a three-item menu whose item 0 is
            // invisible, count is 1 and the row stays empty instead of showing item 1.
            int count = Math.min(getMaxDisplayedOptions(), mMenu.size());
            for (int i = 0; i < count; i++) {
                final MenuItem item = mMenu.getItem(i);
                if (item.isVisible()) {
                    //构造自己的View
                    final CustomToolbarItemView customMenuItemView;
                    if (customToolbarItemViewParams == null) {
                        customMenuItemView = new CustomToolbarItemView(getContext());
                    } else {
                        // The params' default style resource takes the place of the item view's
                        // built-in default style.
                        customMenuItemView = new CustomToolbarItemView(getContext(),
                                customToolbarItemViewParams.getAttributeSet(),
                                customToolbarItemViewParams.getDefStyleAttr(),
                                customToolbarItemViewParams.getDefStyleRes());
                    }

                    customMenuItemView.getTextView().setText(item.getTitle());
                    // Without an icon, the icon view keeps whatever the inflated layout gives it.
                    if (item.getIcon() != null) {
                        customMenuItemView.getIconView().setImageDrawable(item.getIcon());
                    }
                    //添加点击事件监听
                    customMenuItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, and the click does not go
                            // through the MenuBuilder, so the builder's own item handling and
                            // MenuBuilderCallback are skipped.
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(item);
                            }
                        }
                    });
                    //添加到CustomMenuView里面
                    addView(customMenuItemView);
                }
            }
        }
    }

    @Override
    public void initialize(MenuBuilder menu) {
        // Replaces the menu without registering a presenter, unlike getMenu; a later getMenu then
        // returns this menu as it is.
        mMenu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    public Menu peekMenu() {
        // Unlike getMenu, this never creates a menu, so callers can check whether one exists yet.
        return mMenu;
    }

    private class MenuPresenterCallback implements MenuPresenter.Callback {

        public MenuPresenterCallback() {
        }

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {

        }
    }

    private class MenuBuilderCallback implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // Reports the item as handled only if a listener is set and it returns true; with no
            // listener the builder gets false.
            return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menu);
            }
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * On the MenuBuilderCallback path the return value becomes the handled result; the direct
         * click path ignores it.
         */
        public boolean onMenuItemClick(MenuItem item);
    }

    /**
     * 设置监听
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
