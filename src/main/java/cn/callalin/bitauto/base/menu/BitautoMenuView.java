/*
 * A horizontal bar that shows the visible items of a MenuBuilder as BitautoMenuItemView children
 * and reports taps to an OnMenuItemClickListener. getMenu creates the menu lazily and registers a
 * BitautoMenuPresenter. When the menu changes, the presenter calls updateForMenu, which rebuilds
 * all children. A presenter callback passed to setMenuCallbacks counts only if it is set before
 * the first getMenu call, because the callback is chosen when the menu is created. Selections made
 * through the menu itself reach the same listener through MenuBuilderCallback.
 */
package cn.callalin.bitauto.base.menu;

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

import cn.callalin.bitauto.R;

public class BitautoMenuView extends LinearLayout implements MenuItemsView {

    /**
     * Package-private; read by each item click and by MenuBuilderCallback. While it is null, taps
     * are ignored.
     */
    OnMenuItemClickListener onMenuItemClickListener;
    private MenuPresenter.Callback mActionMenuPresenterCallback;
    /**
     * Only its onMenuModeChange is called, forwarded by MenuBuilderCallback.
     */
    private MenuBuilder.Callback mMenuBuilderCallback;
    private MenuBuilder mMenu;
    private BitautoMenuPresenter mPresenter;

    public BitautoMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BitautoMenuView(Context c, AttributeSet attrs) {
        super(c, attrs);
        setOrientation(HORIZONTAL);
    }

    public BitautoMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void initialize(MenuBuilder menu) {
        // A menu set here makes getMenu return it without creating a presenter or callbacks.
        mMenu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    /**
     * 获取Menu，如果Menu是空的，会先创建Menu
     *
     * @return 获取Menu
     */
    public Menu getMenu() {
        // Created once, on the first call; later calls return the same menu.
        if (mMenu == null) {
            Context context = getContext();
            mMenu = new MenuBuilder(context);
            mMenu.setCallback(new MenuBuilderCallback());
            mPresenter = new BitautoMenuPresenter(this);
            // The presenter callback is fixed here: the one from setMenuCallbacks if it was set
            // earlier, otherwise a no-op callback.
            mPresenter.setCallback(mActionMenuPresenterCallback != null ? mActionMenuPresenterCallback : new BitautoMenuView.MenuPresenterCallback());
            mMenu.addMenuPresenter(mPresenter, getContext());
        }
        return mMenu;
    }

    /**
     * Never creates the menu; the result is null until getMenu or initialize has run.
     */
    public Menu peekMenu() {
        return mMenu;
    }

    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    public void updateForMenu(boolean cleared) {
        // Rebuilds from scratch: every child is removed, then one view is added per visible item,
        // in menu order. The cleared flag is not read.
        removeAllViews();

        if (mMenu != null) {
            int count = mMenu.size();

            for (int i = 0; i < count; i++) {
                // Declared final so the click listener below reports this exact item.
                final MenuItem item = mMenu.getItem(i);
                if (item.isVisible()) {
                    BitautoMenuItemView view = new BitautoMenuItemView(getContext());
                    view.getMenuItemText().setText(item.getTitle());
                    if (item.getIcon() != null) {
                        view.getMenuItemIcon().setImageDrawable(item.getIcon());
                    }
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(item);
                            }
                        }
                    });
                    // Each item is as wide as its content and as tall as the title bar height
                    // dimension.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelSize(R.dimen.core__title_bar_height));
                    addView(view, layoutParams);
                }
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private class MenuPresenterCallback implements MenuPresenter.Callback {

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            // false: submenus are not opened by this callback.
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }
    }

    private class MenuBuilderCallback implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // false when no listener is set; otherwise the listener's own result.
            return (onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item));
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menu);
            }
        }
    }

}
