/*
 * A deprecated vertical white panel made of a section title, a "more" view and a RecyclerView from
 * one inflated layout. The getters expose these, and other code fills the title and the list. It
 * can only be constructed with attributes, as from XML.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 1元购买
 */
@Deprecated
public class OneMoneyBuyPanelView extends LinearLayout
        implements BaseView {

    private TextView sectionTitleView;
    private View moreView;
    private RecyclerView recyclerView;


    public OneMoneyBuyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoneyBuyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // -1 by -2 is full width by content height. LayoutParams here resolves to the LinearLayout
        // one because the class extends LinearLayout.
        setLayoutParams(new LayoutParams(-1, -2));

        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.tufu__one_money_buy_panel_view, this);

        setBackgroundResource(android.R.color.white);

        sectionTitleView = (TextView) findViewById(R.id.section_title_view);
        moreView = findViewById(R.id.more_view);
        // No layout manager or adapter is set here. The caller must attach both before the list
        // shows any items.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    }

    public TextView getSectionTitleView() {
        return sectionTitleView;
    }

    public View getMoreView() {
        return moreView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
