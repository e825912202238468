/*
 * A vertical white container for a promotions block. It inflates a layout holding a
 * SectionHeaderView and a GridView and returns both through getters. A presenter fills them, since
 * this class keeps no data. Only the attribute-taking constructors exist, so it is built from XML
 * or with explicit attributes.
 */
package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 优惠
 */
public class TailPromotionsContainer extends LinearLayout
        implements BaseView {

    private SectionHeaderView sectionHeader;
    private GridView gridView;

    public TailPromotionsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TailPromotionsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Protected and called from the constructor. An override therefore runs before a subclass's
     * own field initializers, and must not rely on them.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        setBackgroundResource(android.R.color.white);

        inflate(context, R.layout.tufu__home_page_tail_promotions, this);

        // The casts need these ids to be bound to a SectionHeaderView and a GridView in the
        // layout, or a ClassCastException is thrown.
        sectionHeader = (SectionHeaderView) findViewById(R.id.section_header);
        gridView = (GridView) findViewById(R.id.grid_view);
    }

    public SectionHeaderView getSectionHeader() {
        return sectionHeader;
    }

    public GridView getGridView() {
        return gridView;
    }

    @Override
    public View getView() {
        return this;
    }
}
