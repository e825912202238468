package cn.callalin.android.butchermall.promotions.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * Group-buy panel whose top row holds the section title and the "more" label, above the list of
 * promotions.
 */
public class SpecialGroupPromotionPanelMoreTopView extends LinearLayout implements BaseView {
    private TextView sectionTitleView;
    private View moreView;
    private ViewGroup itemContainer;

    public SpecialGroupPromotionPanelMoreTopView(Context context) {
        this(context, null);
    }

    public SpecialGroupPromotionPanelMoreTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.tufu__special_group_promotion_panel_more_top_view, this);
        setBackgroundResource(android.R.color.white);
        sectionTitleView = (TextView) findViewById(R.id.section_title_view);
        moreView = findViewById(R.id.more_view);
        itemContainer = (ViewGroup) findViewById(R.id.item_container);
    }

    public TextView getSectionTitleView() {
        return sectionTitleView;
    }

    public View getMoreView() {
        return moreView;
    }

    public ViewGroup getItemContainer() {
        return itemContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
