/*
 * Inflates the find page's menu layout into this LinearLayout and looks up one child, the
 * NoScrollGridView, once during construction. getGvMenu() returns that grid so the caller can fill
 * it. This class holds no item data itself.
 */
package com.solvino.qichebaojia.lib.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.xuanche.view.NoScrollGridView;

/**
 *
 * 发现界面，菜单视图
 *
 */
public class FindMenuView extends LinearLayout {

    private FindMenuItemView wolfSuv;
    private FindMenuItemView superTry;
    private FindMenuItemView pic;
    private FindMenuItemView femal;
    NoScrollGridView gvMenu;

    public FindMenuView(Context context) {
        this(context, null);
    }

    public FindMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_find_menu, this, true);

        // Stays null if the layout has no view with this id.
        gvMenu = (NoScrollGridView) findViewById(R.id.gvMenu);
    }

    public NoScrollGridView getGvMenu() {
        return gvMenu;
    }
}
