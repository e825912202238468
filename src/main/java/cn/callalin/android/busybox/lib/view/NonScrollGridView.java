/*
 * Grid that measures to its full content height and can draw divider lines between cells.
 * onMeasure replaces the height spec with a very large AT_MOST bound. dispatchDraw paints the
 * children first, then strokes lines over them with a paint coloured from a resource, working out
 * the column count from the first child's width.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import cn.callalin.android.busybox.lib.R;

public class NonScrollGridView extends GridView {

    /**
     * Set only by the boolean constructor; the attribute constructor leaves it false, so views
     * built that way draw no dividers.
     */
    private boolean dividerEnabled;

    private Paint paint;

    public NonScrollGridView(Context context, boolean dividerEnabled) {
        super(context);
        this.dividerEnabled = dividerEnabled;
        init();
    }

    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 stays within a MeasureSpec's size bits, whose top two bits hold
        // the mode; AT_MOST with this bound lets GridView measure every row instead of a scrolling
        // window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        int lineColor = getContext().getResources().getColor(R.color.box__grid_line);
        paint.setColor(lineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (this.dividerEnabled) {
            if (getChildAt(0) != null) {

                // 获得列数
                View firstChild = getChildAt(0);
                // Integer division: a 1000-pixel grid with 320-pixel cells gives 3 columns. The
                // first child needs a nonzero width here, or the division throws.
                int column = getWidth() / firstChild.getWidth();

                int childCount = getChildCount();

                for (int index = 0; index < childCount; index++) {
                    View cellView = getChildAt(index);

                    // 最后一列
                    if ((index + 1) % column == 0) {
                        canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                                cellView.getRight(), cellView.getBottom(), paint);
                    }
                    // 最后一行
                    else if (index + 1 > childCount - (childCount % column)) {
                        canvas.drawLine(cellView.getRight(), cellView.getTop(),
                                cellView.getRight(), cellView.getBottom(), paint);
                    }
                    // 其他
                    else {
                        // Each remaining cell gets a right edge and a bottom edge.
                        canvas.drawLine(cellView.getRight(), cellView.getTop(),
                                cellView.getRight(), cellView.getBottom(), paint);
                        if (index % column == 0) {
                            canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                                    cellView.getRight(), cellView.getBottom(), paint);
                        } else {
                            canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
                                    cellView.getRight(), cellView.getBottom(), paint);
                        }
                    }
                }

                // Draws right edges for the empty slots after a partial last row: with 7 children
                // and 3 columns, two lines are drawn, at the last child's right edge and one cell
                // width beyond it.
                if (childCount % column != 0) {
                    for (int i = 0; i < (column - (childCount % column)); i++) {
                        View lastView = getChildAt(childCount - 1);

                        canvas.drawLine(lastView.getRight() + lastView.getWidth() * i,
                                lastView.getTop(),
                                lastView.getRight() + lastView.getWidth() * i,
                                lastView.getBottom(), paint);
                    }
                }
            }
        }
    }
}
