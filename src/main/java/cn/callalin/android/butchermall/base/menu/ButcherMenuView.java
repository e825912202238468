/*
 * Horizontal toolbar strip that shows a support-library MenuBuilder as a row of
 * ButcherMenuItemView children. getMenu builds the menu lazily and registers a
 * ButcherMenuPresenter on it, while updateForMenu and refreshMenuItems rebuild the children from
 * the menu's visible items. Taps on a child and selections coming through the MenuBuilder both end
 * at the one MenuItemClickListener, and setMenuCallbacks supplies the optional presenter and
 * menu-mode callbacks.
 */
package cn.callalin.android.butchermall.base.menu;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.bitauto.base.menu.MenuItemsView;

public class ButcherMenuView extends LinearLayout implements MenuItemsView {

    private MenuItemClickListener menuItemClickListener;

    private ButcherMenuPresenter menuPresenter;

    private MenuBuilder mMenu;
    private MenuPresenter.Callback mActionMenuPresenterCallback;
    private MenuBuilder.Callback mMenuBuilderCallback;

    public ButcherMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ButcherMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ButcherMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public Menu getMenu() {
        // The menu is created once. The presenter callback is captured here, so setMenuCallbacks
        // must run before the first getMenu for its presenter callback to take effect; the
        // menu-builder callback is instead read later, at call time.
        if (mMenu == null) {
            final Context context = getContext();
            mMenu = new MenuBuilder(context);
            mMenu.setCallback(new MenuBuilderCallbackAdapter());
            menuPresenter = new ButcherMenuPresenter(this);
            menuPresenter.setCallback(mActionMenuPresenterCallback != null
                    ? mActionMenuPresenterCallback : new NoopPresenterCallback());
            mMenu.addMenuPresenter(menuPresenter, getContext());
        }
        return mMenu;
    }

    public void refreshMenuItems(boolean addMenu) {
        // Children are always cleared first, so repeated calls never duplicate entries, and with
        // no menu yet the strip is simply left empty.
        removeAllViews();
        if (mMenu == null) {
            return;
        }
        int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            // Final so each click listener keeps the item from its own iteration.
            final MenuItem menuItem = mMenu.getItem(i);
            if (!menuItem.isVisible()) {
                continue;
            }
            final ButcherMenuItemView itemView = new ButcherMenuItemView(getContext());
            itemView.getMenuItemText().setText(menuItem.getTitle());
            if (menuItem.getIcon() != null) {
                itemView.getMenuItemIcon().setImageDrawable(menuItem.getIcon());
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(menuItem);
                    }
                }
            });
            // Each entry is as wide as its content and exactly as tall as the title bar dimension.
            addView(itemView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.core__title_bar_height)
            ));
        }
    }

    @Override
    public void updateForMenu(boolean cleared) {
        refreshMenuItems(cleared);
    }

    @Override
    public void initialize(MenuBuilder menu) {
        // Replaces whatever menu getMenu built; refreshMenuItems then reads the menu given here.
        mMenu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    public Menu getMenuBuilder() {
        return mMenu;
    }

    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    private class MenuBuilderCallbackAdapter implements MenuBuilder.Callback {
        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // With no listener, the selection is reported as not handled.
            return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menu);
            }
        }
    }

    private class NoopPresenterCallback implements MenuPresenter.Callback {
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            return false;
        }

        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }
    }

    public interface MenuItemClickListener {

        /**
         * The returned boolean becomes the handled result for MenuBuilder selections and is
         * ignored for taps on a child view.
         */
        boolean onMenuItemClick(MenuItem item);

    }

}
