/*
 * Card for a content board section of the featured home list. It has a header with label name,
 * hint and its own divider, a content area that callers fill with rows, and a more link with a
 * divider. Like the common card it paints a bottom band itself. Setup is split between the
 * constructor, which prepares the paint, and onFinishInflate, which finds the children.
 */
package cn.callalin.android.saturn.owners.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class JXItemContentBoardView extends RelativeLayout implements BaseView {

    private LinearLayout headLayout;        // 头部视图
    private View headLayoutDivider;        // 头部分割线
    private TextView labelName;             // 标签名称
    private TextView labelHint;             // 标签提示
    private LinearLayout layoutContent;     // 内容布局
    private TextView more;                  // 更多
    private View moreDivider;             // 分割线

    private final Paint dividerPaint = new Paint();
    private int dividerHeight;

    /**
     * There is no setter for this here, so the band is drawn on every pass.
     */
    private boolean showDivider = true;

    public static JXItemContentBoardView create(ViewGroup parent) {
        return (JXItemContentBoardView) ViewUtils.inflateForParent(parent, R.layout.saturn__home_jx_item_content_board);
    }

    /**
     * Only the XML constructor exists, so instances come from inflating the board layout, as
     * create does.
     */
    public JXItemContentBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        // RelativeLayout skips onDraw unless told otherwise; without this no band appears.
        setWillNotDraw(false);

        dividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__big_divider_background));
        dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__big_divider_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headLayout = (LinearLayout) findViewById(R.id.layout_label);
        headLayoutDivider = findViewById(R.id.layout_label_divider);
        labelName = (TextView) findViewById(R.id.tv_label_name);
        labelHint = (TextView) findViewById(R.id.tv_label_hint);
        // Container that callers fill with rows for the board; this class adds nothing to it.
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        more = (TextView) findViewById(R.id.tv_more);
        moreDivider = findViewById(R.id.more_divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showDivider) {
            drawBottomDivider(canvas);
        }
    }

    private void drawBottomDivider(Canvas canvas) {
        // Same band as the common card: full width, covering the last dividerHeight pixels of the
        // measured height, under the children.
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

    public View getHeadLayoutDivider() {
        return headLayoutDivider;
    }

    public TextView getLabelName() {
        return labelName;
    }

    public TextView getLabelHint() {
        return labelHint;
    }

    public LinearLayout getLayoutContent() {
        return layoutContent;
    }

    public TextView getMore() {
        return more;
    }

    public View getMoreDivider() {
        return moreDivider;
    }
}
