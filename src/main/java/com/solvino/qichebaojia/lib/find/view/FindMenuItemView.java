/*
 * A single menu entry for the find page. It inflates a layout with a title, a subtitle and an icon
 * into this RelativeLayout and hands those child views out through getters, so whoever builds the
 * menu sets their text and image directly. The lookups happen once, in the constructor.
 */
package com.solvino.qichebaojia.lib.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 发现页面菜单的Item 视图
 *
 */
public class FindMenuItemView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvSub;
    private ImageView ivIcon;

    public FindMenuItemView(Context context) {
        this(context, null);
    }

    public FindMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_find_menu_item, this, true);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The subtitle field is bound to the tvSubText id, not to an id matching the field's name.
        tvSub = (TextView) findViewById(R.id.tvSubText);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvSub() {
        return tvSub;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }
}
