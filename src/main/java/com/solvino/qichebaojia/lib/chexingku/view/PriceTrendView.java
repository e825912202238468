/*
 * Draws a price trend chart: axes, a grid with y labels, seven x labels, the data polyline with
 * dots and a translucent fill under it, and dashed guides with price texts at the right for up to
 * three marked points. setPoints prepares the labels, the marked-point list and the paints, then
 * requests layout. onMeasure maps each point's x (through beginTime and endTime) and y (through
 * the real min and max price) to pixels with PriceTrendUtil and writes them back onto the points.
 * onDraw reads only those stored pixels, so setBeginTime and setEndTime must run before measuring.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.api.data.PriceTrendEntity;
import com.solvino.qichebaojia.lib.chexingku.chexing.PriceTrendUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型价格走势图
 */
public class PriceTrendView extends View {
    /**
     * 坐标轴的颜色
     */
    private int axisColor = Color.parseColor("#e1ddd8");
    /**
     * 坐标轴的线的宽度
     */
    private int axisWidth = DisplayUtils.dip2px(1f);
    /**
     * 内部等分线的宽度
     */
    private int dividerWidth = DisplayUtils.dip2px(1f);
    /**
     * 等分线的颜色
     */
    private int dividerColor = Color.parseColor("#e1ddd8");


    /**
     * Also the colour of the dashed guides and, at alpha 64, of the area under the line.
     */
    private int pointColor = Color.parseColor("#ff9500");
    public static final int DEFAULT_POINT_RADIUS_DP = 3;
    /**
     * 点的半径
     */
    private float pointRadius = DisplayUtils.dip2px(DEFAULT_POINT_RADIUS_DP);

    public static final int DEFAULT_LINE_WIDTH_DP = 1;

    public PriceTrendView(Context context) {
        super(context);
        init();
    }

    public PriceTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PriceTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PriceTrendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Held by reference: onMeasure writes pixel positions into these same point objects.
     */
    private List<PriceTrendEntity.PricePoint> points;
    private PriceTrendEntity.PricePoint lastPoint;

    public List<PriceTrendEntity.PricePoint> getPoints() {
        return points;
    }

    /**
     * Call this before the view is measured: onMeasure reads points and the axis texts, and fills
     * each point's real pixel position once after each call.
     */
    public void setPoints(List<PriceTrendEntity.PricePoint> points) {
        this.points = points;
        // yAxiesText.size() - 1 later sets the number of gaps between horizontal grid lines.
        yAxiesText = PriceTrendUtil.getYAxiesTexts(points, yDividerCount);
        xAxiesText = PriceTrendUtil.getXAxiesTexts();
        int[] ints = PriceTrendUtil.getPresentPointPosition(points);
        // Any other result keeps the previous min and max indices, which start at 0.
        if (ints != null && ints.length == 2) {
            minPointPosition = ints[0];
            maxPointPosition = ints[1];
        }

        if (points != null) {
            // An empty list returns before the marked points, the paints and isCalculated are
            // touched; onDraw then draws nothing.
            if (points.size() == 0) {
                return;
            }
            lastPoint = this.points.get(points.size() - 1);
        }

        // pricePresentSet is cleared first, so calling setPoints again replaces the old labels. The
        // order is kept as min, max, which the label layout in onDraw relies on.
        pricePresentSet.clear();
        // The marked-point list starts with the point at the min index, then the one at the max
        // index unless it is the same point.
        pricePresentSet.add(points.get(minPointPosition));
        if (!pricePresentSet.contains(points.get(maxPointPosition))) {
            pricePresentSet.add(points.get(maxPointPosition));
        }

        // The last point goes before min if its getY is lower, after max if higher, else at index
        // 1. Example: min 10, max 20, last 15 gives [10, 15, 20]; if min and max are one point,
        // index 1 is the end.
        if (!pricePresentSet.contains(lastPoint)) {
            if (lastPoint.getY() < points.get(minPointPosition).getY()) {
                pricePresentSet.add(0, lastPoint);
            } else if (lastPoint.getY() > points.get(maxPointPosition).getY()) {
                pricePresentSet.add(lastPoint);
            } else {
                pricePresentSet.add(1, lastPoint);
            }
        }


        linePaint.setTextSize(axiesTextSize);
        // leftSpace is 42dp for the y labels; bottomSpace holds one text row with textPadding
        // above and below it, e.g. 36 + 2 × 24 = 84px.
        leftSpace = DisplayUtils.dip2px(10 + 32);
        bottomSpace = axiesTextSize + textPadding * 2;

        initLinePaint(dashLinePaint);

        //设置虚线
        PathEffect effects = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
        // The dash intervals above alternate on and off: 1px on, 2 off, 4 on, 8 off, starting 1px
        // into that pattern.
        dashLinePaint.setColor(pointColor);
        dashLinePaint.setPathEffect(effects);

        realMaxPrice = PriceTrendUtil.getRealMax(points);
        realMinPrice = PriceTrendUtil.getRealMin(points);
        // Clearing isCalculated makes the onMeasure triggered by requestLayout recompute every
        // point's pixels.
        isCalculated = false;
        requestLayout();

        invalidate();
    }

    private int minPointPosition, maxPointPosition;

    private int realMaxPrice, realMinPrice;

    /**
     * 开始时间
     */
    private long beginTime;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * A zero or negative endTime means now.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        if (this.endTime <= 0) {
            this.endTime = System.currentTimeMillis();
        }
    }

    private long endTime;
    /**
     * 左边预留的空间
     */
    private float leftSpace;
    /**
     * 底边预留的空间
     */
    private float bottomSpace;

    private Path path = new Path();
    private Path fillAreaPath = new Path();
    private Paint dashLinePaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint pointPaint = new Paint();
    private Paint areaPaint = new Paint();
    private Paint textPaint = new Paint();

    private void initLinePaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(axisWidth);
    }

    /**
     * Resets the paint fully, so the grey grid settings applied in onDraw do not carry over into
     * the data line.
     */
    private void initDataLinePaint(Paint paint) {
        paint.reset();
        initLinePaint(paint);
        paint.setColor(Color.parseColor("#ff9500"));
    }

    /**
     * Used once as the top margin and doubled as the right margin of the plot.
     */
    private int topAndRightPadding = DisplayUtils.dip2px(32);

    private void init() {
        initLinePaint(linePaint);
        initLinePaint(dashLinePaint);

        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(DisplayUtils.dip2px(1));
        textPaint.setTextSize(axiesTextSize);

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);

        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(pointColor);
        areaPaint.setAlpha(64);

    }

    private int axiesTextSize = DisplayUtils.dip2px(12);
    float xAxiesTotalWidth;
    float yAxiesTotalHeight;
    private float textPadding = DisplayUtils.dip2px(8);
    private List<String> yAxiesText;
    private List<String> xAxiesText;

    private int yDividerCount = 6;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positions are computed once per setPoints call; later size changes keep the old pixel
        // positions.
        if (!isCalculated) {
            // Needs a positive width and points; otherwise isCalculated stays false and a later
            // measure pass retries.
            if (getMeasuredWidth() > 0 && points != null) {
                // Example: width 1080, leftSpace 126 and padding 96 give 1080 - 126 - 192 = 762px
                // for the x range.
                xAxiesTotalWidth = getMeasuredWidth() - leftSpace - topAndRightPadding * 2;
                yAxiesTotalHeight = getMeasuredHeight() - bottomSpace - topAndRightPadding;

                // The vertical step uses the y label count minus one as its number of gaps; the
                // horizontal step uses yDividerCount (6) gaps, matching the seven vertical lines
                // drawn in onDraw.
                dividerMarginY = PriceTrendUtil.getXYAxisPixelDelta(yAxiesTotalHeight, yAxiesText.size() - 1);
                dividerMarginX = PriceTrendUtil.getXYAxisPixelDelta(xAxiesTotalWidth, yDividerCount);

                int size = points.size();

                for (int i = 0; i < size; i++) {
                    PriceTrendEntity.PricePoint point = points.get(i);
                    float xPointPosition = PriceTrendUtil.getXPointPosition(xAxiesTotalWidth, beginTime, endTime, point.getX());

                    float yPointPosition = PriceTrendUtil.getYPointPosition(yAxiesTotalHeight, realMinPrice, realMaxPrice, point.getY());
                    // yPointPosition grows upward from the x axis while canvas y grows downward,
                    // so it is subtracted from the axis line's y.
                    float realY = getMeasuredHeight() - bottomSpace - yPointPosition;

                    point.setRealX(xPointPosition);
                    point.setRealY(realY);
                }
                isCalculated = true;
            }
        }
    }


    /**
     * 计算新的垂直位置，使文字和画的图形分割线界限水平
     */
    private float calculateNewY(float y) {
        // drawText places text by its baseline; this returns the baseline that centres the text on
        // y. Example: top -30 and bottom 8 give height 38, so the baseline is y + 19 - 8 = y + 11.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        return fontHeight / 2 - fm.bottom + y;
    }

    private boolean isCalculated = false;
    private List<PriceTrendEntity.PricePoint> pricePresentSet = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (points == null || points.size() == 0) {
            return;
        }

        initLinePaint(linePaint);
        linePaint.setColor(axisColor);
        linePaint.setStrokeWidth(axisWidth);

        //画Y轴
        path.reset();
        // One path draws the y axis from the top down to the x axis line, then the x axis to the
        // right edge.
        path.moveTo(leftSpace, 0);
        path.lineTo(leftSpace, getHeight() - bottomSpace);
        //画X轴
        path.lineTo(getWidth(), getHeight() - bottomSpace);
        canvas.drawPath(path, linePaint);


        //画水平等分线及Y轴文字
        linePaint.setStrokeWidth(dividerWidth);
        linePaint.setColor(dividerColor);
        int size = yAxiesText.size();
        for (int i = 0; i < size; i++) {
            path.reset();
            // Lines step down from topAndRightPadding; the texts are read in reverse, so the
            // list's last entry sits on the top line.
            float y = topAndRightPadding + i * dividerMarginY;
            path.moveTo(leftSpace, y);
            path.lineTo(getWidth() - topAndRightPadding * 2, y);
            canvas.drawPath(path, linePaint);

            String s = yAxiesText.get(size - 1 - i);
            float newY = calculateNewY(y);
            if (!StringUtils.isEmpty(s)) {
                float textWidth = textPaint.measureText(s);
                canvas.drawText(s, leftSpace - textWidth - textPadding, newY, textPaint);
            }

        }
        // The x labels share one baseline, centred textPadding plus half the text size below the
        // axis.
        float y = getHeight() - bottomSpace + textPadding + axiesTextSize / 2;
        float newY = calculateNewY(y);
        // Draws seven vertical lines at indices 0 to 6, so xAxiesText needs at least seven
        // entries.
        for (int i = 0; i <= 6; i++) {
            path.reset();
            float x = leftSpace + i * dividerMarginX;
            path.moveTo(x, topAndRightPadding);
            path.lineTo(x, getHeight() - bottomSpace);
            canvas.drawPath(path, linePaint);

            String s = xAxiesText.get(i);
            canvas.drawText(s, x - textPaint.measureText(s) / 2, newY, textPaint);
        }


        //填充要画的轴线颜色
        PriceTrendEntity.PricePoint startPoint = points.get(0);
        path.reset();

        // Dashed guide from the y axis to the first point, at that point's height.
        path.moveTo(leftSpace, startPoint.getRealY());
        path.lineTo(leftSpace + startPoint.getRealX(), startPoint.getRealY());
        canvas.drawPath(path, dashLinePaint);

        fillAreaPath.reset();
        // The fill runs from the y axis at the first point's height, along the data, down to the
        // axis under the last point and back to the origin.
        fillAreaPath.moveTo(leftSpace, startPoint.getRealY());

        fillAreaPath.lineTo(leftSpace + startPoint.getRealX(), startPoint.getRealY());
        initDataLinePaint(linePaint);

        //绘制要画的线
        path.reset();
        path.moveTo(leftSpace + startPoint.getRealX(), startPoint.getRealY());
        canvas.drawCircle(leftSpace + startPoint.getRealX(), startPoint.getRealY(), pointRadius, pointPaint);

        int pointSize = points.size();
        // Each pass extends path, redraws it whole, then draws the new point's dot.
        for (int i = 1; i < pointSize; i++) {
            PriceTrendEntity.PricePoint point = points.get(i);
            //填充色
            path.lineTo(leftSpace + point.getRealX(), point.getRealY());
            fillAreaPath.lineTo(leftSpace + point.getRealX(), point.getRealY());
            canvas.drawPath(path, linePaint);

            canvas.drawCircle(leftSpace + point.getRealX(), point.getRealY(), pointRadius, pointPaint);
        }
        fillAreaPath.lineTo(lastPoint.getRealX() + leftSpace, getMeasuredHeight() - bottomSpace);
        fillAreaPath.lineTo(leftSpace, getMeasuredHeight() - bottomSpace);

        fillAreaPath.close();
        // Drawn after the line and dots, so the translucent fill lies over them.
        canvas.drawPath(fillAreaPath, areaPaint);


        // The guides stop leftSpace short of the right edge, leaving room for the right-aligned
        // price texts drawn next.
        drawToRightDashLine(pricePresentSet, canvas);

        //文本的位置


        if (pricePresentSet.size() == 1) {
            // Labels sit at their points' heights unless two are within one text height
            // (axiesTextSize) of each other, in which case they are shifted apart.
            PriceTrendEntity.PricePoint point1 = pricePresentSet.get(0);
            newY = calculateNewY(point1.getRealY());
            drawRightText(PriceTrendUtil.getTextByPrice(point1), newY, canvas);
        } else if (pricePresentSet.size() == 2) {
            PriceTrendEntity.PricePoint point1 = pricePresentSet.get(0);
            PriceTrendEntity.PricePoint point2 = pricePresentSet.get(1);
            // Two close points: both texts are placed around the first point's y, one half a text
            // height below it and the other half a text height above.
            if (Math.abs(point2.getRealY() - point1.getRealY()) > axiesTextSize) {
                drawRightText(PriceTrendUtil.getTextByPrice(point1), calculateNewY(point1.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point2), calculateNewY(point2.getRealY()), canvas);
            } else {
                drawRightText(PriceTrendUtil.getTextByPrice(point1), calculateNewY(point1.getRealY()) + axiesTextSize / 2, canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point2), calculateNewY(point1.getRealY()) - axiesTextSize / 2, canvas);
            }
        } else if (pricePresentSet.size() == 3) {
            PriceTrendEntity.PricePoint point1 = pricePresentSet.get(0);
            PriceTrendEntity.PricePoint point2 = pricePresentSet.get(1);
            PriceTrendEntity.PricePoint point3 = pricePresentSet.get(2);

            // ab and bc are the screen gaps from the middle label to the other two; a close
            // neighbour moves a full text height, the first one down and the third one up.
            float ab = Math.abs(point2.getRealY() - point1.getRealY());
            float bc = Math.abs(point2.getRealY() - point3.getRealY());
            if (ab > axiesTextSize && bc > axiesTextSize) {
                drawRightText(PriceTrendUtil.getTextByPrice(point1), calculateNewY(point1.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point2), calculateNewY(point2.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point3), calculateNewY(point3.getRealY()), canvas);
            } else if (ab > axiesTextSize && bc < axiesTextSize) {
                // Example: with ab 50, bc 20 and 36px text, the first two labels stay and the
                // third moves 36px up.
                drawRightText(PriceTrendUtil.getTextByPrice(point1), calculateNewY(point1.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point2), calculateNewY(point2.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point3), calculateNewY(point3.getRealY()) - axiesTextSize, canvas);
            } else if (ab < axiesTextSize && bc < axiesTextSize) {
                drawRightText(PriceTrendUtil.getTextByPrice(point2), calculateNewY(point2.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point1), calculateNewY(point1.getRealY()) + axiesTextSize, canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point3), calculateNewY(point3.getRealY()) - axiesTextSize, canvas);
            } else if (ab < axiesTextSize && bc > axiesTextSize) {
                drawRightText(PriceTrendUtil.getTextByPrice(point2), calculateNewY(point2.getRealY()), canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point1), calculateNewY(point1.getRealY()) + axiesTextSize, canvas);
                drawRightText(PriceTrendUtil.getTextByPrice(point3), calculateNewY(point3.getRealY()), canvas);
            }
        }


    }

    private float dividerMarginX, dividerMarginY;

    private void drawToRightDashLine(List<PriceTrendEntity.PricePoint> pricePresents, Canvas canvas) {

        for (PriceTrendEntity.PricePoint point : pricePresents) {
            path.reset();
            path.moveTo(leftSpace + point.getRealX(), point.getRealY());
            path.lineTo(getWidth() - leftSpace, point.getRealY());
            canvas.drawPath(path, dashLinePaint);
        }
    }

    private void drawRightText(String text, float y, Canvas canvas) {
        if (!StringUtils.isEmpty(text)) {
            float textWidth = textPaint.measureText(text);
            // The text is right-aligned textPadding from the right edge; empty text is skipped.
            canvas.drawText(text, getWidth() - textWidth - textPadding, y, textPaint);
        }

    }


}
