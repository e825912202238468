/*
 * Base card for one featured item on the owners' home, showing title, text, tag, author name and
 * avatar, comment count and a bottom separator. The separator is handled twice: a divider child
 * whose visibility follows showDivider, and a band painted across the bottom in onDraw. Setup runs
 * in two stages: paint values in the constructor and child lookups after inflation. Subclasses
 * such as the multi-picture item reuse both by overriding onFinishInflate and filling
 * imgContainer.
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
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class JXItemCommonView extends RelativeLayout implements BaseView {

    private TextView title;                 // 标题
    private TextView content;               // 内容
    private TextView tagName;               // 标签
    private TextView userName;              // 昵称
    private TextView commentCountText;      // 评论数
    private View commentCountDivider;      // 评论数分隔线
    private CallalinImageView userFace;       // 头像
    private View divider;               // 分隔线

    /**
     * Paint and height for the painted bottom band, read once from shared resources in init.
     */
    private final Paint dividerPaint = new Paint();
    private int dividerHeight;

    /**
     * One switch for both the painted band and the divider child; both are shown by default.
     */
    private boolean showDivider = true;

    /**
     * Left null here; subclasses that have a picture row assign it after inflation.
     */
    protected LinearLayout imgContainer;    // 图片容器

    public static JXItemCommonView create(ViewGroup parent) {
        return (JXItemCommonView) ViewUtils.inflateForParent(parent, R.layout.saturn__home_jx_item_common);
    }

    public JXItemCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    protected void init() {
        // ViewGroups skip onDraw by default; turning this off lets the bottom band be painted.
        setWillNotDraw(false);

        dividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__big_divider_background));
        dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__big_divider_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);
        tagName = (TextView) findViewById(R.id.tv_tag_name);
        userName = (TextView) findViewById(R.id.tv_user_name);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        commentCountDivider = findViewById(R.id.view_comment_count_divider);
        userFace = (CallalinImageView) findViewById(R.id.iv_user_face);
        divider = findViewById(R.id.jx_item_bottom_divider);
        // The layout may lack this divider, so the null check keeps inflation working either way,
        // and the current showDivider value is applied as soon as the view exists.
        if (divider != null) {
            divider.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showDivider) {
            drawBottomDivider(canvas);
        }
    }

    private void drawBottomDivider(Canvas canvas) {
        // The band covers the last dividerHeight pixels of the measured height across the full
        // width. For a height of 200 and a divider of 10 it spans y 190 to 200, and children drawn
        // afterwards paint over it.
        canvas.drawRect(0, getMeasuredHeight() - dividerHeight,
                getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
    }

    /**
     * Updates the divider child at once; the painted band picks up the new value on the next draw
     * pass.
     */
    public void setDrawDivider(boolean drawDivider) {
        this.showDivider = drawDivider;
        if (divider != null) {
            divider.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getTagName() {
        return tagName;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getCommentCountText() {
        return commentCountText;
    }

    public View getCommentCountDivider() {
        return commentCountDivider;
    }

    public CallalinImageView getUserFace() {
        return userFace;
    }
}
