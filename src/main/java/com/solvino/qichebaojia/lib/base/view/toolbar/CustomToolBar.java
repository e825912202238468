/*
 * Toolbar whose title, navigation button and menu are drawn by one inflated custom layout instead
 * of the base Toolbar views. That layout holds a title text view, a navigation image view and a
 * menu container. Title, navigation icon and navigation click calls are sent to those child views.
 * The first getMenu call builds a CustomMenuView inside the menu container. Item clicks travel
 * from the item views through CustomMenuView to the listener set with setOnMenuItemClickListener.
 * Item view params and menu callbacks are copied into the menu view only when it is created, so
 * both must be set before the first getMenu call.
 */
package com.solvino.qichebaojia.lib.base.view.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 自定义ToolBar
 *
 */
public class CustomToolBar extends Toolbar {
    /**
     * 自定义关系
     */
    private View customView;
    /**
     * Created by ensureMenuView on the first menu access and kept for the life of the toolbar.
     */
    private CustomMenuView mMenuView;
    private MenuPresenter.Callback mActionMenuPresenterCallback;
    private MenuBuilder.Callback mMenuBuilderCallback;
    /**
     * navigation ImageView
     */
    private ImageView customNavigationView;
    /**
     * title TextView
     */
    private TextView customTitleView;
    /**
     * menu 容器
     */
    private ViewGroup customMenuContainer;
    /**
     * Handed to the menu view only when that view is created; see ensureMenuView.
     */
    private CustomToolbarItemViewParams customToolbarItemViewParams;
    /**
     * title set by the base constructor before init; no initializer so it survives construction
     */
    private CharSequence pendingTitle;

    public void setCustomToolbarItemViewParams(CustomToolbarItemViewParams customToolbarItemViewParams) {
        this.customToolbarItemViewParams = customToolbarItemViewParams;
    }

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.customToolBarStyle);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated without attaching, so it can be added below with explicit Toolbar layout
        // params.
        customView = LayoutInflater.from(context).inflate(R.layout.toolbar__custom_view, this, false);

        customTitleView = customView.findViewById(R.id.title_view);
        // Applies a title that setTitle stored while the title view was still null.
        if (pendingTitle != null) {
            customTitleView.setText(pendingTitle);
        }
        customMenuContainer = customView.findViewById(R.id.menu_container);
        customNavigationView = customView.findViewById(R.id.navigation_button);

        // Matching the parent width and clearing the minimum height, padding and content insets
        // lets the custom layout span the whole toolbar with no gap at the start.
        addView(customView, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMinimumHeight(0);
        setPadding(0, 0, 0, 0);
        setContentInsetsRelative(0, 0);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Until init has run there is no title view, so the title is only stored. Neither branch
        // sets the base Toolbar title.
        if (customTitleView == null) {
            pendingTitle = title;
            return;
        }
        customTitleView.setText(title);
    }

    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        super.setTitleTextAppearance(context, resId);
        customTitleView.setTextAppearance(context, resId);
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        super.setTitleTextColor(color);
        customTitleView.setTextColor(color);
    }

    /**
     * 获取Menu，如果无就新建
     */
    @Override
    public Menu getMenu() {
        ensureMenu();
        // Returns the CustomMenuView's builder instead of the base Toolbar menu, so items added to
        // it appear in the custom menu container.
        return mMenuView.getMenu();
    }

    /**
     * Menu点击回调
     */
    Toolbar.OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * 设置MenuItem点击回调
     */
    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        // Only stored; mMenuViewItemClickListener reads it at each click, so it can be set before
        // or after the menu exists.
        mOnMenuItemClickListener = listener;
    }

    /**
     * 注册Menu点击的回调
     */
    private final CustomMenuView.OnMenuItemClickListener mMenuViewItemClickListener = new CustomMenuView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (mOnMenuItemClickListener != null) {
                return mOnMenuItemClickListener.onMenuItemClick(item);
            }
            return false;
        }
    };

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback actionMenuPresenterCallback,
                                 MenuBuilder.Callback menuBuilderCallback) {
        // Only stored; the callbacks reach the menu view in ensureMenuView, so calling this after
        // the menu view exists has no effect on it.
        mActionMenuPresenterCallback = actionMenuPresenterCallback;
        mMenuBuilderCallback = menuBuilderCallback;
    }

    /**
     * 确保有MenuView
     */
    private void ensureMenuView() {
        if (mMenuView == null) {
            //新建 CustomMenuView 代替 ActionMenuView
            mMenuView = new CustomMenuView(getContext());
            // A null value leaves the menu view on its default item style.
            if (customToolbarItemViewParams != null) {
                mMenuView.setCustomToolbarItemViewParams(customToolbarItemViewParams);
            }
            //设置监听
            mMenuView.setOnMenuItemClickListener(mMenuViewItemClickListener);
            //设置Callback
            mMenuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);
            //加到菜单容器里面
            customMenuContainer.addView(mMenuView);
        }
    }

    /**
     * 确保MenuView && MenuView的Menu不为null
     */
    protected void ensureMenu() {
        ensureMenuView();
        if (mMenuView.peekMenu() == null) {
            // CustomMenuView.getMenu creates the builder and presenter when none exists yet.
            mMenuView.getMenu();
        }
    }

    /**
     * 导航按钮
     */


    @Override
    public void setNavigationIcon(int resId) {
        // Resolved to a drawable and routed through the Drawable overload, so both overloads set
        // the custom navigation view.
        setNavigationIcon(getResources().getDrawable(resId));
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        // The base navigation button is not used; the icon and the click listener both live on the
        // custom image view.
        customNavigationView.setImageDrawable(icon);
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        customNavigationView.setOnClickListener(listener);
    }
}
