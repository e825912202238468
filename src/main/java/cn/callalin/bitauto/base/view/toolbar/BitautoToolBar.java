/*
 * Toolbar that inflates its own layout of navigation view, title view and menu container. Title
 * and navigation calls go to those views. The menu lives in a BitautoMenuView, created only when
 * first needed and added to the container. Item clicks pass from that menu view through an
 * internal listener to the listener last set here. Menu callbacks reach the menu view only when it
 * is created.
 */
package cn.callalin.bitauto.base.view.toolbar;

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

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.menu.BitautoMenuView;

public class BitautoToolBar extends Toolbar {

    private TextView titleView;
    private View navigationView;
    private ViewGroup menuContainer;
    Toolbar.OnMenuItemClickListener mOnMenuItemClickListener;

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        // Kept here instead of handed to the superclass; clicks arrive through
        // mMenuViewItemClickListener.
        mOnMenuItemClickListener = listener;
    }

    public BitautoToolBar(Context context) {
        this(context, null);
    }

    public BitautoToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitautoToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.bitauto__tool_bar, this);
        navigationView = findViewById(R.id.navigation_view);
        titleView = (TextView) findViewById(R.id.title_view);
        menuContainer = (ViewGroup) findViewById(R.id.menu_container);

        // Zero minimum height, padding and content insets let the inflated layout fill the bar
        // with no default start inset.
        setMinimumHeight(0);
        setPadding(0, 0, 0, 0);
        setContentInsetsRelative(0, 0);
    }

    public void setTitle(@StringRes int resId) {
        // A resource id equal to app_name is skipped, leaving the previous title text.
        if (R.string.app_name != resId) {
            titleView.setText(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A text title is compared by content with the app_name string; a match is skipped.
        if (!getResources().getString(R.string.app_name).equals(title)) {
            titleView.setText(title);
        }
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    public Menu getMenu() {
        ensureMenu();
        // After ensureMenu the menu view exists, so this returns its menu, not the superclass
        // menu.
        return mMenuView.getMenu();
    }

    private BitautoMenuView mMenuView;
    private BitautoMenuView.OnMenuItemClickListener mMenuViewItemClickListener = new BitautoMenuView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // With no listener set this returns false, so the click counts as unhandled.
            return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(item);
        }
    };

    private MenuPresenter.Callback mActionMenuPresenterCallback;
    private MenuBuilder.Callback mMenuBuilderCallback;

    /**
     * Applied to the menu view only if called before ensureMenuView first creates it; later calls
     * just update these fields.
     */
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    private void ensureMenuView() {
        if (mMenuView == null) {
            mMenuView = new BitautoMenuView(getContext());
            mMenuView.setOnMenuItemClickListener(mMenuViewItemClickListener);
            mMenuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);
            menuContainer.addView(mMenuView);
        }
    }

    protected void ensureMenu() {
        ensureMenuView();
        if (mMenuView.peekMenu() == null) {
            // Initialize a new menu for the first time.
            mMenuView.getMenu();
        }
    }
}
