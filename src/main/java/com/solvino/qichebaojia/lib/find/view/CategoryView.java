/*
 * Inflates a category header layout into this LinearLayout and exposes its ViewPager and
 * CirclePageIndicator, which are looked up once during construction. All three constructors lead
 * to the same init, so the view works both when declared in XML and when built in code. No adapter
 * or paging logic lives here.
 */
package com.solvino.qichebaojia.lib.find.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import com.solvino.qichebaojia.lib.R;

/**
 * 类别View
 *
 */
public class CategoryView extends LinearLayout{

    public ViewPager categoryViewPager;
    public CirclePageIndicator indicatorCategory;

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_find_header_category, this, true);
        // findViewById returns null when the inflated layout lacks the id, and the field then
        // stays null.
        categoryViewPager = (ViewPager) findViewById(R.id.categoryViewPager);
        indicatorCategory = (CirclePageIndicator) findViewById(R.id.indicatorCategory);
    }

    public ViewPager getCategoryViewPager() {
        return categoryViewPager;
    }

    public CirclePageIndicator getIndicatorCategory() {
        return indicatorCategory;
    }
}
