/*
 * Draws a bar chart of six fuel-consumption buckets, each bar showing that bucket's share of all
 * counts. setData reads one count per bucket key from JSON, turns the counts into whole percents
 * and calls invalidate. onDraw then sizes the grid from the current view height and draws the
 * axes, five grid lines, and for each column a divider, a percent label above, a name label below,
 * a full-height background bar, a data bar, flared bottom corners and, below 100%, a curved top
 * cap. A single Paint is shared by all drawing, so each to*Paint call must come right before the
 * draw it styles.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 油耗区间分布柱状图
 */
public class YouHaoScoreView extends View {
    private Paint paint;
    /**
     * Number of grid units on the y axis; onDraw also divides the free height by it.
     */
    private int maxScore = 5;
    /**
     * Starting value only; onDraw overwrites it from the real view height on every draw.
     */
    private int yUnitHeight = DisplayUtils.dip2px(20);
    private int yTopOffset = DisplayUtils.dip2px(10);
    private int xTopTextHeight = DisplayUtils.dip2px(10);
    private int xTopTextMargin = DisplayUtils.dip2px(8);
    /**
     * Overwritten in onDraw with the measured height of one character.
     */
    private int xBottomTextHeight = DisplayUtils.dip2px(10);
    private int xBottomTextMargin = DisplayUtils.dip2px(8);
    private int lineWidth = DisplayUtils.dip2px(1);

    private List<DataItem> dataItemList;

    private int poleMargin = DisplayUtils.dip2px(20);
    private int poleRoundWidth = DisplayUtils.dip2px(8);
    private int poleRoundHeight = DisplayUtils.dip2px(5);
    private int poleTopRoundHeight = DisplayUtils.dip2px(5);

    /**
     * Sum of all bucket counts from the last non-null setData; 0 until then.
     */
    private int allCount = 0;

    public YouHaoScoreView(Context context) {
        super(context);
        init();
    }

    public YouHaoScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YouHaoScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Six buckets in left-to-right column order; the key is the JSON field setData reads, the
        // name is the label drawn under the column.
        dataItemList = new ArrayList<>();
        DataItem aLessBorder = new DataItem("lt6", "6L以下");
        dataItemList.add(aLessBorder);
        DataItem aGeLtBorder = new DataItem("ge6Lt8", "6-8L");
        dataItemList.add(aGeLtBorder);
        DataItem bGeLtBorder = new DataItem("ge8Lt10", "8-10L");
        dataItemList.add(bGeLtBorder);
        DataItem cGeLtBorder = new DataItem("ge10Lt12", "10-12L");
        dataItemList.add(cGeLtBorder);
        DataItem dGeLtBorder = new DataItem("ge12Lt15", "12-15L");
        dataItemList.add(dGeLtBorder);
        DataItem sGeBorder = new DataItem("ge15", "15L以上");
        dataItemList.add(sGeBorder);
        paint = new Paint();
    }

    /**
     * Each to*Paint resets the shared Paint first, so text size or anti-aliasing from an earlier
     * style cannot leak into the next draw.
     */
    private void toLinePaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#E9E9E9"));
        paint.setStrokeWidth(lineWidth);
    }

    private void toPoleBottomRoundPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#7AE3FF"));
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
    }

    /**
     * Same settings as toPoleBottomRoundPaint, so the cap and bottom corners match the data bar
     * colour.
     */
    private void toPoleTopCubicPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#7AE3FF"));
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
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

    private void toTopTextPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#797F83"));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_reputation_text_text_size));
        paint.setAntiAlias(true);
    }

    private void toBottomTextPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#32373B"));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cxk_reputation_text_text_size));
        paint.setAntiAlias(true);
    }

    private void toPolePaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#DDF8FF")); // 背景
        paint.setAntiAlias(true);
    }

    private void toPoleDataPaint() {
        paint.reset();
        paint.setColor(Color.parseColor("#7AE3FF"));
        paint.setAntiAlias(true);
    }

    private int measureWidth(int measureSpec) {
        return getWidth();
    }

    private int measureHeight(int measureSpec) {
        // EXACTLY returns the given size; otherwise it returns the height the grid wants, clamped
        // to the limit under AT_MOST.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {//精确大小
            return specSize;
        } else {//非精确大小
            float height = 0;
            //取决于组件在限制的范围内所需要的大小
            height = yTopOffset + yUnitHeight * maxScore + xBottomTextMargin + 100 + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {//有上限制
                height = Math.min(height, specSize);
            }
            return (int) height;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        toTopTextPaint();
        Rect rect = new Rect();
        // Measures only the first character with the label paint; the bottom labels use the same
        // text-size dimension, so this height also fits them.
        paint.getTextBounds("报价", 0, 1, rect);
        xBottomTextHeight = rect.height();
        // With height 300 px, no padding and density 1: (300 - 10 - 10 - 8 - 8 - 10) / 5 = 50 px
        // per unit; integer division leaves any remainder unused.
        yUnitHeight = (getHeight() - yTopOffset - xTopTextHeight - xTopTextMargin - xBottomTextMargin - xBottomTextHeight - getPaddingTop() - getPaddingBottom()) / maxScore;

        // Bottom-left origin of the chart: below the top padding, the room for the percent labels,
        // and all grid units.
        Point yAxisStart = new Point(
                getPaddingLeft(),
                getPaddingTop() + yUnitHeight * maxScore + yTopOffset + xTopTextHeight + xTopTextMargin
        );

        toLinePaint();
        int xAxisWidth = getWidth() - getPaddingRight() - yAxisStart.x;
        // x轴
        canvas.drawLine(
                yAxisStart.x, yAxisStart.y,
                getWidth() - getPaddingRight(), yAxisStart.y,
                paint
        );


        int yAxisTop = getPaddingTop() + yTopOffset + xTopTextHeight + xTopTextMargin;
        // Always equals yUnitHeight * maxScore, the full height a 100% bar fills.
        int yAxisHeight = yAxisStart.y - yAxisTop;
        // y轴
        canvas.drawLine(
                yAxisStart.x, yAxisStart.y,
                yAxisStart.x, yAxisTop,
                paint
        );

        // 每个区域
        for (int i = 0; i < maxScore; i++) {
            // 横线
            Point splitEnd = new Point(
                    yAxisStart.x + xAxisWidth,
                    yAxisStart.y - (i + 1) * yUnitHeight
            );
            toLinePaint();
            // Grid lines sit 1 to 5 units above the x axis; the fifth lies on yAxisTop.
            canvas.drawLine(yAxisStart.x, yAxisStart.y - (i + 1) * yUnitHeight,
                    splitEnd.x, splitEnd.y,
                    paint);
        }

        // With 600 px of axis width: 600 / 6 = 100 px per column, and with poleMargin 20 px the
        // bar is 100 - 40 = 60 px wide.
        int xUnitWidth = xAxisWidth / dataItemList.size();
        int poleWidth = xUnitWidth - poleMargin * 2;
        for (int i = 0; i < dataItemList.size(); i++) {
            DataItem dataItem = dataItemList.get(i);
            // Divider on the right edge of column i; the last one lands at the end of the x axis.
            Point linePoint = new Point(yAxisStart.x + (i + 1) * xUnitWidth, yAxisStart.y);
            float linePoint2Y = yAxisStart.y - maxScore * yUnitHeight;
            toLinePaint();
            canvas.drawLine(linePoint.x, linePoint.y, linePoint.x, linePoint2Y, paint);
            toTopTextPaint();
            float percentTextWidth = paint.measureText(dataItem.getPercent() + "%");
            // Centres the percent label in its column, with its baseline xTopTextHeight below the
            // margin above the grid.
            canvas.drawText(dataItem.getPercent() + "%", yAxisStart.x + i * xUnitWidth + xUnitWidth / 2 - percentTextWidth / 2,
                    getPaddingTop() + xTopTextMargin + xTopTextHeight, paint);
            toBottomTextPaint();
            float nameTextWidth = paint.measureText(dataItem.getName());
            canvas.drawText(dataItem.getName(), yAxisStart.x + i * xUnitWidth + xUnitWidth / 2 - nameTextWidth / 2,
                    yAxisStart.y + xBottomTextMargin + xBottomTextHeight, paint);

            toPolePaint();
            RectF r = new RectF();
            r.left = yAxisStart.x + i * xUnitWidth + poleMargin;
            r.top = linePoint2Y;
            r.right = r.left + poleWidth;
            r.bottom = linePoint.y;
            // Background bar always spans the whole grid height, so the data bar is drawn over it
            // as a filled part.
            canvas.drawRect(r, paint);

            toPoleDataPaint();
            RectF rData = new RectF();
            rData.left = yAxisStart.x + i * xUnitWidth + poleMargin;
            // Integer maths: 40% with yAxisHeight 250 gives 40 * 250 / 100 = 100, so the top is
            // 100 px above the axis; at 0% the top stays on the axis.
            rData.top = yAxisStart.y - dataItem.getPercent() * yAxisHeight / 100;
            rData.right = rData.left + poleWidth;
            rData.bottom = linePoint.y;
            canvas.drawRect(rData, paint);

            toPoleBottomRoundPaint();
            Path bottomRoundLeftPath = new Path();
            // Fills a small fillet outside the bar's left foot: a line poleRoundWidth outward
            // along the axis, then a quadratic curve back up to the bar edge poleRoundHeight above
            // the axis.
            bottomRoundLeftPath.moveTo(yAxisStart.x + i * xUnitWidth + poleMargin, linePoint.y);
            bottomRoundLeftPath.lineTo(yAxisStart.x + i * xUnitWidth + poleMargin - poleRoundWidth, linePoint.y);
            bottomRoundLeftPath.quadTo(
                    yAxisStart.x + i * xUnitWidth + poleMargin + poleRoundWidth / 3,
                    linePoint.y - poleRoundHeight / 3,
                    yAxisStart.x + i * xUnitWidth + poleMargin,
                    yAxisStart.y - poleRoundHeight
            );
            bottomRoundLeftPath.close();
            canvas.drawPath(bottomRoundLeftPath, paint);
            toPoleBottomRoundPaint();
            Path bottomRoundRightPath = new Path();
            // Mirror of the left fillet on the bar's right edge.
            bottomRoundRightPath.moveTo(yAxisStart.x + i * xUnitWidth + poleMargin + poleWidth, linePoint.y);
            bottomRoundRightPath.lineTo(yAxisStart.x + i * xUnitWidth + poleMargin + poleWidth + poleRoundWidth, linePoint.y);
            bottomRoundRightPath.quadTo(
                    yAxisStart.x + i * xUnitWidth + poleMargin + poleWidth - poleRoundWidth / 3,
                    linePoint.y - poleRoundHeight / 3,
                    yAxisStart.x + i * xUnitWidth + poleMargin + poleWidth,
                    yAxisStart.y - poleRoundHeight
            );
            bottomRoundRightPath.close();
            canvas.drawPath(bottomRoundRightPath, paint);

            // A 100% bar gets no cap and ends flat on the top grid line; any lower value, 0
            // included, gets the cap drawn just above its top.
            if (dataItem.getPercent() < 100) {
                toPoleTopCubicPaint();
                Path topCubicPath = new Path();
                topCubicPath.moveTo(rData.left, rData.top - poleTopRoundHeight);
                // Control points at top + poleTopRoundHeight and top - 2.5 * poleTopRoundHeight
                // bend the curve into an S. It then closes along the bar top, so the filled wave
                // sits above the data bar.
                topCubicPath.cubicTo(
                        rData.left + poleWidth / 2, rData.top + poleTopRoundHeight,
                        rData.right - poleWidth / 2, rData.top - (float) (2.5 * poleTopRoundHeight),
                        rData.right, rData.top - poleTopRoundHeight
                );
                topCubicPath.lineTo(rData.right, rData.top);
                topCubicPath.lineTo(rData.left, rData.top);
                topCubicPath.close();
                canvas.drawPath(topCubicPath, paint);
            }
        }

    }

    /**
     * Reads one count per bucket key and converts each to a whole percent. A null input keeps the
     * previous data. An all-zero input updates the counts and allCount, sets every percent to 0
     * and redraws.
     */
    public void setData(JSONObject scoreJsonData) {
        if (scoreJsonData == null) {
            return;
        }
        // Reset before summing, so repeated calls replace the total instead of adding to it.
        allCount = 0;
        for (DataItem dataItem : dataItemList) {
            // A key absent from the JSON reads as 0 through fastjson's getIntValue.
            dataItem.setCount(scoreJsonData.getIntValue(dataItem.getKey()));
            allCount += dataItem.getCount();
        }

        if (allCount == 0) {
            for (DataItem dataItem : dataItemList) {
                dataItem.setPercent(0);
            }
            invalidate();
            return;
        }

        for (DataItem dataItem : dataItemList) {
            // Rounds half-even to whole percents: a count of 1 out of 8 gives 12.5, which becomes
            // 12. Three equal buckets of 1 give 33 each, so the percents need not add to 100.
            BigDecimal percentB = new BigDecimal(dataItem.getCount() * 100).divide(new BigDecimal(allCount), 0, RoundingMode.HALF_EVEN);
            dataItem.setPercent(percentB.intValue());
        }

        invalidate();
    }

    /**
     * Total from the last non-null setData, read by callers.
     */
    public int getAllCount() {
        return allCount;
    }

    /**
     * One column: the JSON key, the label, the raw count and the derived percent, which stays 0
     * until setData runs.
     */
    class DataItem {
        String key;
        String name;
        int count;
        int percent;

        DataItem(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
