/*
 * Draws a decorative column of horizontal tick lines. Short ticks are aligned to the right
 * padding, and one middle line is drawn longer, or across the full width in a highlight paint when
 * selected. init reads lengths, spacing, count, colors and stroke widths from XML into two Paint
 * objects. onMeasure and onDraw both read the selected flag, and setMSelected changes it and
 * requests a new layout as well as a redraw, because the total height depends on it.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

public class FindYearMonthView extends View {

    /**
     * Length of the middle line when not selected; together with padding it is also the smallest
     * measured width.
     */
    private float longLineLength;
    private float shortLineLength;
    private float linesInterval;//线之间的分割长度
    private int linesCount;//线的数量
    private float lineHeight;//线的高度
    private float sLineHeight;//特殊线的高度
    /**
     * Read through isMSelected; it switches the middle line to the highlight paint at full width
     * and changes the measured height.
     */
    private boolean isSelect = false;
    private int colorSelected;//高亮颜色
    private int corlorNormal;//正常颜色
    private Paint linePaint;//正常线的画笔
    private Paint sLinePaint;//特殊线的画笔


    public FindYearMonthView(Context context) {
        super(context);
        init(null);
    }

    public FindYearMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FindYearMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FindYearMonthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.bj__find_year_month);
            if (a != null) {
                linePaint = new Paint();
                sLinePaint = new Paint();
                // getDimension returns pixels, so the defaults 32, 10 and 10 are pixel values, not
                // dp.
                longLineLength = a.getDimension(R.styleable.bj__find_year_month_bj__long_line_width, 32);
                shortLineLength = a.getDimension(R.styleable.bj__find_year_month_bj__short_line_width, 10);
                linesInterval = a.getDimension(R.styleable.bj__find_year_month_bj__lines_interval, 10);
                linesCount = a.getInteger(R.styleable.bj__find_year_month_bj__lines_count, 1);
                colorSelected = a.getColor(R.styleable.bj__find_year_month_bj__s_line_color, Color.RED);
                corlorNormal = a.getColor(R.styleable.bj__find_year_month_bj__line_color, Color.GRAY);
                lineHeight = a.getDimension(R.styleable.bj__find_year_month_bj__line_height, 1);// 默认线的高度为1px
                sLineHeight = a.getDimension(R.styleable.bj__find_year_month_bj__s_line_height, 2);//默认特殊高度为2px
                linePaint.setColor(corlorNormal);
                linePaint.setStrokeWidth(lineHeight);
                sLinePaint.setColor(colorSelected);
                sLinePaint.setStrokeWidth(sLineHeight);
                a.recycle();
            }
        }
    }


    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthWithoutPadding = this.getMeasuredWidth();
        int heightWithoutPadding = 0;
        boolean selected = isMSelected();
        // 想要的宽度 = 长线的宽度
        int wantWidth = (int) (this.getPaddingLeft() + longLineLength + this.getPaddingRight());
        // 当选择状态时
        if (selected) {
            // One line's height is replaced by sLineHeight when selected. Example with four lines,
            // lineHeight 1, linesInterval 10, sLineHeight 2 and no padding: selected gives 3 * 11
            // + 2 = 35 pixels, unselected gives 4 * 1 + 3 * 10 = 34.
            heightWithoutPadding = (int) (getPaddingTop() + getPaddingBottom()
                    + (linesCount - 1) * (lineHeight + linesInterval) + sLineHeight);
        } else {
            heightWithoutPadding = (int) (getPaddingTop() + getPaddingBottom()
                    + linesCount * lineHeight + (linesCount - 1) * linesInterval);
        }

        // The width is never less than padding plus the long line but can grow to the width the
        // parent allowed; the height is always the computed value, whatever the height spec.
        setMeasuredDimension(Math.max(wantWidth, widthWithoutPadding), heightWithoutPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
            // A single line runs across the whole view width at the top padding, whatever the
            // selected state.
            if(linesCount == 1){
                canvas.translate(0, getPaddingTop());
                canvas.drawLine(0, 0, getWidth(), 0, linePaint);
            }else{
                //从右侧(加padding值)开始绘制
                canvas.translate(getWidth() - getPaddingRight() - shortLineLength, getPaddingTop());
                // Example with six lines: i = 1 and 2 draw short ticks, i = 3 draws a short tick
                // and shifts left, i = 4 is the long or highlighted line, and i = 5 and 6 are
                // short ticks.
                for (int i = 1; i <= linesCount; i++) {
                    //上半部分
                    if (i < linesCount / 2) {//线条数最好是偶数条
                        canvas.drawLine(0, 0, shortLineLength, 0, linePaint);
                        canvas.translate(0, linesInterval);
                    }
                    //中间部分
                    else if (i == linesCount / 2) {
                        canvas.drawLine(0, 0, shortLineLength, 0, linePaint);
                        if (isMSelected()) {
                            // Moves x to 0 so the highlighted line spans the full width; the
                            // unselected branch instead moves x to width minus right padding minus
                            // longLineLength, so the long line ends at the same right edge as the
                            // ticks.
                            canvas.translate(getPaddingRight() + shortLineLength - getWidth(), linesInterval);
                        } else {//非选中状态
                            canvas.translate(shortLineLength - longLineLength, linesInterval);
                        }
                    }
                    //选择态的 特殊线，选中状态
                    else if (i == (linesCount / 2 + 1)) {
                        if (isMSelected()) {
                            canvas.drawLine(0, 0, getWidth(), 0, sLinePaint);
                            // Returns x to the tick column, undoing the shift made at the middle
                            // line.
                            canvas.translate(getWidth() - getPaddingRight() - shortLineLength, linesInterval);
                        } else {
                            canvas.drawLine(0, 0, longLineLength, 0, linePaint);
                            canvas.translate(longLineLength - shortLineLength, linesInterval);
                        }
                    }
                    //下半部分
                    else {
                        canvas.drawLine(0, 0, shortLineLength, 0, linePaint);
                        canvas.translate(0, linesInterval);
                    }
                }
            }


        super.onDraw(canvas);
    }

    public boolean isMSelected() {
        return isSelect;
    }

    /**
     * @param sSelect 是否特殊处理
     */
    public void setMSelected(boolean sSelect) {
        // Invalidates and requests a layout so the measured height is recomputed.
        isSelect = sSelect;
        requestLayout();
        invalidate();
    }

}
