/*
 * Draws a score chart on a Canvas: a y axis labelled 1 to maxScore, an x axis, and for each
 * ReputationScoreItem a vertical stem topped by a filled circle showing its score, with its title
 * under the axis. A single Paint is reset and reconfigured by the to...Paint helpers before each
 * kind of line or text, so the style in effect depends on the drawing order. setDataItems stores
 * the list and invalidates the view. onDraw returns early for a null or empty list and recomputes
 * the unit height from the current view height on every pass.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.model.ReputationScoreItem;

import java.util.List;

public class ReputationScoreView extends View {

    private Paint paint;

    /**
     * Number of y units; also the divisor that maps a score onto the axis height.
     */
    private int maxScore = 5; // 最大分值
    /**
     * Only a starting value, since onDraw overwrites it from the view height on every draw.
     */
    private int yUnitHeight = DisplayUtils.dip2px(20); // 纵坐标刻度每格的高度
    private int yTextWidth = DisplayUtils.dip2px(10); // 纵坐标刻度的宽度
    private int yTextMargin = DisplayUtils.dip2px(5); // 纵坐标刻度与坐标轴的间距
    private int yTopOffset = DisplayUtils.dip2px(10); // 纵坐标刻度第一格距离顶部的距离
    private int yUnitMarkWidth = DisplayUtils.dip2px(10); // 纵坐标每格的小标记的长度

    /**
     * Replaced in onDraw by the measured height of the first title-paint glyph.
     */
    private int xTextHeight = DisplayUtils.dip2px(10); // 横坐标刻度文字的高度
    private int xTextMargin = DisplayUtils.dip2px(8); // 横坐标刻度文字与坐标轴的间距
    private int xTopOffset = DisplayUtils.dip2px(25); // 横坐标轴距离右边边的距离

    private int lineWidth = DisplayUtils.dip2px(1);
    private int circleRadius = DisplayUtils.dip2px(12);

    private List<ReputationScoreItem> dataItems;

    public ReputationScoreView(Context context) {
        super(context);
        init();
    }

    public ReputationScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReputationScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
    }

    private void toLinePaint() {
        // Each paint helper calls reset first, so no setting from the previous style carries into
        // the next drawing call.
        paint.reset();
        paint.setColor(Color.parseColor("#C2C2C2"));
        paint.setStrokeWidth(lineWidth);
    }

    private void toNumberPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_reputation_number_text_size));
        paint.setAntiAlias(true);
    }

    private void toScorePaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_reputation_number_text_size));
        paint.setAntiAlias(true);
    }

    private void toTextPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_reputation_text_text_size));
        paint.setAntiAlias(true);
    }

    private void toCirclePaint() {
        paint.reset();
        paint.setColor(getResources().getColor(R.color.main_color));
        paint.setAntiAlias(true);
    }

    private int measureWidth(int widthMeasureSpec) {
        // 暂时不需要控件宽度，后期若有需要可以考虑实现
        return getWidth();
    }

    private int measureHeight(int heightMeasureSpec) {
        int height = 100; // 额外预留的高度

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            height = specSize;
        } else {
            height = yTopOffset + yUnitHeight * maxScore + xTextMargin + height
                + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                height = Math.min(height, specSize);
            }
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataItems == null || dataItems.size() == 0) {
            return;
        }

        Rect rect = new Rect();
        toTextPaint();
        // Only the first character is measured; its height decides the gap reserved under the x
        // axis for titles.
        paint.getTextBounds("报价", 0, 1, rect);
        xTextHeight = rect.height();// 文字的高度
        // For example, a view height of 300 px with yTopOffset 30, xTextMargin 24, text height 30
        // and no padding gives (300-30-24-30)/5 = 43 px per unit, because integer division drops
        // the remainder.
        yUnitHeight = (getHeight() - yTopOffset - xTextMargin - xTextHeight - getPaddingTop()
                - getPaddingBottom()) / maxScore; // 刻度的高度

        // 坐标轴原点
        Point zeroPoint = new Point(getPaddingLeft() + yTextWidth + yTextMargin, getPaddingTop()
                + yUnitHeight * maxScore + yTopOffset);

        // The origin sits to the right of the y labels and maxScore units below the top offset;
        // both axes start from it.
        toLinePaint();
        canvas.drawLine(zeroPoint.x, zeroPoint.y, getWidth() - getPaddingRight(), zeroPoint.y,
            paint);
        int axisXLength = getWidth() - getPaddingRight() - zeroPoint.x;

        canvas.drawLine(zeroPoint.x, zeroPoint.y, zeroPoint.x, getPaddingTop() + yTopOffset, paint);
        // Negative because the axis runs upward: with 43 px units it is -215, so adding
        // score*axisYLength/maxScore to zeroPoint.y moves a point up.
        int axisYLength = getPaddingTop() + yTopOffset - zeroPoint.y;

        // Draws a tick and a number from 1 to maxScore, spaced yUnitHeight apart; each number is
        // dropped by a third of its glyph height so it sits roughly level with its tick.
        for (int i = 0; i < maxScore; i++) {
            Point mark = new Point(zeroPoint.x + yUnitMarkWidth, zeroPoint.y - (i + 1)
                    * yUnitHeight);
            toLinePaint();

            canvas.drawLine(zeroPoint.x, zeroPoint.y - (i + 1) * yUnitHeight, mark.x, mark.y, paint);

            String score = String.valueOf((i + 1));

            // 绘制分数
            toNumberPaint();
            rect = new Rect();
            paint.getTextBounds(score, 0, 1, rect);
            canvas.drawText(score, zeroPoint.x - yTextWidth - yTextMargin, mark.y + rect.height()
                    / 3, paint);
        }

        // The x axis minus the right margin xTopOffset is split evenly, and item i sits at (i+1)
        // units. For example, a 300 px axis with a 25 px margin and 5 items gives (300-25)/5 = 55
        // px per unit.
        int xUnitWidth = (axisXLength - xTopOffset) / dataItems.size();
        for (int i = 0; i < dataItems.size(); i++) {
            ReputationScoreItem dataItem = dataItems.get(i);
            Point unitPoint = new Point(zeroPoint.x + xUnitWidth * (i + 1), zeroPoint.y);

            // A score of 4 with axisYLength -215 gives 4*-215/5 = -172, which puts the circle
            // centre 172 px above the axis.
            float y = (float) zeroPoint.y + (float) (dataItem.getScore() * axisYLength / maxScore);
            toLinePaint();
            canvas.drawLine(unitPoint.x, unitPoint.y, unitPoint.x, y, paint);

            toTextPaint();
            // 绘制标题
            float textLength = paint.measureText(dataItem.getTitle());
            rect = new Rect();
            paint.getTextBounds(dataItem.getTitle(), 0, 1, rect);
            canvas.drawText(dataItem.getTitle(), unitPoint.x - textLength / 2, unitPoint.y
                    + xTextMargin + xTextHeight, paint);

            // 绘制圆
            toCirclePaint();
            // The circle is drawn after the stem so it covers the stem's end; the white score text
            // then goes on top, centred by its width and by half its first-glyph height.
            canvas.drawCircle(unitPoint.x, y, circleRadius, paint);

            // 绘制分数
            toScorePaint();
            textLength = paint.measureText(String.valueOf(dataItem.getScore()));
            rect = new Rect();
            paint.getTextBounds(String.valueOf(dataItem.getScore()), 0, 1, rect);
            canvas.drawText(String.valueOf(dataItem.getScore()), unitPoint.x - textLength / 2, y
                    + rect.height() / 2, paint);

        }

    }

    /**
     * The list is held by reference, so later changes to it appear at the next draw; the
     * invalidate call schedules that redraw now.
     */
    public void setDataItems(List<ReputationScoreItem> dataItems) {
        this.dataItems = dataItems;
        invalidate();
    }
}
