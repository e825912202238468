/*
 * Toolbar that draws its own navigation button, title and menu from an inflated layout instead of
 * the base toolbar's. The title setters write to the custom title view, and the navigation
 * listener goes to the custom navigation view. The menu is a ButcherMenuView, created on the first
 * getMenu call and added to the menu container. Menu item clicks travel from that view through an
 * internal relay to the listener stored by setOnMenuItemClickListener.
 */
package cn.callalin.android.butchermall.base.view.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.butchermall.base.menu.ButcherMenuView;
import cn.callalin.android.tufumall.lib.R;

public class ButcherToolBar extends Toolbar {

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // Stored here rather than passed to the base Toolbar, so only the relay built in initView
        // uses it.
        mOnMenuItemClickListener = listener;
    }
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private ButcherMenuView.MenuItemClickListener menuItemClickListener;
    private TextView titleView;
    private View navigationView;
    private ViewGroup menuContainer;
    private ButcherMenuView menuView;

    public ButcherToolBar(Context context) {
        this(context, null);
    }

    public ButcherToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButcherToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Reads the field when the click happens, so a listener set later still receives clicks.
        // With no listener a click returns false.
        menuItemClickListener = new ButcherMenuView.MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mOnMenuItemClickListener != null) {
                    return mOnMenuItemClickListener.onMenuItemClick(item);
                }
                return false;
            }
        };

        inflate(context, R.layout.butcher__tool_bar, this);

        navigationView = findViewById(R.id.navigation_view);
        titleView = (TextView) findViewById(R.id.title_view);
        menuContainer = (ViewGroup) findViewById(R.id.menu_container);

        // Setting the minimum height, padding and content insets to zero lets the inflated layout
        // fill the bar edge to edge.
        setMinimumHeight(0);
        setPadding(0, 0, 0, 0);
        setContentInsetsRelative(0, 0);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        // A title equal to the app name resource is ignored, which leaves the current title in
        // place.
        if (R.string.app_name != titleRes) {
            titleView.setText(titleRes);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!getResources().getString(R.string.app_name).equals(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    @Override
    public Menu getMenu() {
        ensureMenu();
        return menuView.getMenu();
    }

    private MenuPresenter.Callback mActionMenuPresenterCallback;
    private MenuBuilder.Callback mMenuBuilderCallback;

    /**
     * The callbacks are only stored here. They reach the menu view when it is created, so they
     * must be set before the first getMenu call.
     */
    @Override
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback cb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = cb;
    }

    private void ensureMenuView() {
        // Created once and reused on later calls, so the listener and callbacks are applied only
        // here.
        if (menuView == null) {
            menuView = new ButcherMenuView(getContext());

            menuView.setOnMenuItemClickListener(menuItemClickListener);
            menuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);
            menuContainer.addView(menuView);
        }
    }

    protected void ensureMenu() {
        ensureMenuView();
        if (menuView.getMenuBuilder() == null) {
            // Creates the menu on first access
            menuView.getMenu();
        }
    }
}
