/*
 * Top header of the find page. It inflates one layout that already contains a FindMenuView, a
 * CategoryView and a LoadMsgView, and keeps references to those three so outside code can reach
 * each part through one header object. Because the children are custom views, inflating this
 * layout runs their own constructors and lookups before the findViewById calls here.
 */
package com.solvino.qichebaojia.lib.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

/**
 *
 * 发现页面最顶部的视图
 *
 */
public class HeaderView extends LinearLayout{

    private FindMenuView findMenuView;
    private CategoryView categoryView;
    private LoadMsgView loadMsgView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_find_header_new, this, true);

        findMenuView = (FindMenuView) findViewById(R.id.vMenu);
        categoryView = (CategoryView) findViewById(R.id.vCategory);
        loadMsgView = (LoadMsgView) findViewById(R.id.lyLoadMsg);
    }

    public FindMenuView getFindMenuView() {
        return findMenuView;
    }

    public CategoryView getCategoryView() {
        return categoryView;
    }

    public LoadMsgView getLoadMsgView() {
        return loadMsgView;
    }
}
