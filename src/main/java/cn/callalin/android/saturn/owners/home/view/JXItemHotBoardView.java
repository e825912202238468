/*
 * Card for the hot board section of the featured home list: a header with a name and a link, and a
 * RecyclerView of items below. It follows the same two-step setup as the other featured cards. It
 * prepares the divider paint when constructed, finds its children after inflation, and paints a
 * bottom band in onDraw.
 */
package cn.callalin.android.saturn.owners.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class JXItemHotBoardView extends RelativeLayout implements BaseView {
    private LinearLayout headLayout;
    private TextView headName;
    private TextView headLink;
    private RecyclerView recyclerView;

    private final Paint dividerPaint = new Paint();
    private int dividerHeight;

    /**
     * Never changed in this class, so the band is drawn on every pass.
     */
    private boolean showDivider = true;

    public static JXItemHotBoardView create(ViewGroup parent) {
        return (JXItemHotBoardView) ViewUtils.inflateForParent(parent, R.layout.saturn__home_jx_item_hot_board);
    }

    public JXItemHotBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    protected void init() {
        // Lets onDraw run for this RelativeLayout so the band can be painted.
        setWillNotDraw(false);

        dividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__big_divider_background));
        dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__big_divider_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headLayout = (LinearLayout) findViewById(R.id.layout_head);
        headName = (TextView) findViewById(R.id.tv_head_name);
        headLink = (TextView) findViewById(R.id.tv_head_link);
        // Only looked up here; this class sets no adapter, so whoever binds the board supplies the
        // items.
        recyclerView = (RecyclerView) findViewById(R.id.rv_theme);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showDivider) {
            drawBottomDivider(canvas);
        }
    }

    private void drawBottomDivider(Canvas canvas) {
        // For a measured size of 1080 by 400 and a divider of 12, this fills x 0 to 1080 and y 388
        // to 400.
        canvas.drawRect(0, getMeasuredHeight() - dividerHeight,
                getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getHeadLayout() {
        return headLayout;
    }

    public TextView getHeadName() {
        return headName;
    }

    public TextView getHeadLink() {
        return headLink;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
