/*
 * A vertical LinearLayout, inflated from XML, that holds three sub-tabs and a menu text and draws
 * a one-pixel divider along its bottom edge. After inflation it collects each tab's container, its
 * tab_text label and its tab_divider view into three parallel lists, ordered sub_tab_1 to
 * sub_tab_3, so index i in every list refers to the same tab. Callers reach these views through
 * the getters to fill or style them; the view itself keeps no tab state.
 */
package cn.callalin.android.saturn.owners.tagdetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class SubTabReportView extends LinearLayout implements BaseView {

    private final Paint dividerPaint = new Paint();

    public SubTabReportView(Context context) {
        super(context);
        init();
    }

    public SubTabReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The cast requires the layout's root element to be this class; any other root raises a
     * ClassCastException.
     */
    public static SubTabReportView inflate(ViewGroup parent) {
        return (SubTabReportView) ViewUtils.inflate(parent, R.layout.saturn__tag_detail_item_sub_tab_report);
    }

    private void init() {
        setOrientation(VERTICAL);
        dividerPaint.setColor(getResources().getColor(R.color.saturn__common_divider));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the strip from height-1 to height across the full width, so a 100 px tall view
        // gets a line covering row 99 only.
        canvas.drawRect(
                0,
                getMeasuredHeight() - 1,
                getMeasuredWidth(),
                getMeasuredHeight(),
                dividerPaint);
    }

    /**
     * Filled only in onFinishInflate, so a view built directly through a constructor and never
     * inflated returns null from these getters.
     */
    private List<TextView> tabTextViews;
    private List<View> tabDividerViews;
    private List<View> tabViews;
    private TextView menu;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabViews = new ArrayList<>();
        tabTextViews = new ArrayList<>();
        tabDividerViews = new ArrayList<>();
        tabViews.add(findViewById(R.id.sub_tab_1));
        tabViews.add(findViewById(R.id.sub_tab_2));
        tabViews.add(findViewById(R.id.sub_tab_3));
        for (View view : tabViews) {
            // A tab without tab_text or tab_divider adds null to the list, which keeps the indices
            // of the lists aligned.
            tabTextViews.add((TextView) view.findViewById(R.id.tab_text));
            tabDividerViews.add(view.findViewById(R.id.tab_divider));
        }
        menu = (TextView) findViewById(R.id.tv_menu);
    }

    public List<View> getTabViews() {
        return tabViews;
    }

    public List<TextView> getTabTextViews() {
        return tabTextViews;
    }

    public List<View> getTabDividerViews() {
        return tabDividerViews;
    }

    public TextView getMenu() {
        return menu;
    }

    @Override
    public View getView() {
        return this;
    }
}
