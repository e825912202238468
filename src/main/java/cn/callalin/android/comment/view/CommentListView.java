package cn.callalin.android.comment.view;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The comment list of MCCommentView. STYLE_STATIC (0) lays out every row, for a list inside a
 * scrolling page; STYLE_SCROLL (1) scrolls by itself. Without handleScroll the list leaves vertical
 * moves to its parent; with parentCanScrollHorizontal it leaves horizontal moves to its parent.
 */
public class CommentListView extends MyListView {
    private int style = 1;
    private boolean handleScroll = true;
    private boolean parentCanScrollHorizontal = true;
    private float downX;
    private float downY;

    public CommentListView(Context context) {
        super(context);
    }

    public void setStyle(int style) {
        this.style = style;
        requestLayout();
    }

    public void setHandleScroll(boolean handleScroll) {
        this.handleScroll = handleScroll;
    }

    public void setParentViewCanScrollHorizontal(boolean canScroll) {
        this.parentCanScrollHorizontal = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (style == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(handleScroll);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean horizontal = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(horizontal ? !parentCanScrollHorizontal : handleScroll);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
