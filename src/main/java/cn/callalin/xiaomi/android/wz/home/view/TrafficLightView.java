/*
 * Draws three round lights (green, yellow and red from left to right) inside a rounded track
 * outline whose drawn length grows with a 0–100 progress value. The owner drives it through
 * setUiType and setProgress. While preparing, the caller's progress picks which light is lit;
 * while refreshing, progress is pinned at 100 and the lights cycle every 300 ms; finishing lights
 * all three. computeLayout runs on each layout and fixes the light centers, the track and the
 * progress split that onDraw uses for the bottom line, the end arcs and the top line.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

public class TrafficLightView extends View {
    private static final int lightRadius = DisplayUtils.dp2px(6.5f);
    private static final int lightSpacing = DisplayUtils.dp2px(5.0f);
    /**
     * RGB颜色值
     */
    private static final int redColor = Color.parseColor("#FF2323");
    private static final int yellowColor = Color.parseColor("#FAB41F");
    private static final int greenColor = Color.parseColor("#4CC616");
    private static final int grayColor = Color.parseColor("#969696");

    /**
     * Three light diameters plus four gaps across and one diameter plus two gaps down, each with 6
     * extra pixels; onMeasure reports this size whatever the parent allows.
     */
    private static final int DEFAULT_WIDTH = lightRadius * 6 + lightSpacing * 4 + 6;
    private static final int DEFAULT_HEIGHT = lightRadius * 2 + lightSpacing * 2 + 6;

    private Point2 centerPoint;
    private Point2 leftPoint;
    private Point2 rightPoint;

    private Rect trackRect;
    private RectF leftArcRect, rightArcRect;
    private int progress; //0-100
    /**
     * In the draw methods, a lit light has alpha 255 and a dim one alpha 50.
     */
    private int lightState = 0; //0:绿色， 1:黄色， 2：红色， 3：全暗， 4：全亮
    private Paint lightPaint;
    private Paint paint;
    /**
     * Stops a second animation chain from being posted while one is running; animateStep clears it
     * when it stops.
     */
    private boolean isPlaying;
    private UiType uiType;
    /**
     * Progress from 0 to arcStartProgress draws the bottom line, the next arcProgressRange points
     * draw the end arcs, and the rest draws the top line.
     */
    private int arcStartProgress;//圆弧的角度在总长度的比率
    private int arcProgressRange; //两端圆弧所占的进度区间

    public enum UiType {
        RESET,
        PREPARE,
        REFRESH,
        FINISHED;
    }

    public TrafficLightView(Context context) {
        super(context);
        init();
    }

    public TrafficLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setStyle(Paint.Style.FILL);

        progress = 0;//默认进度是0
        lightState = 0;//默认绿色
        uiType = UiType.RESET;
    }

    /**
     * PREPARE and RESET dim all lights and FINISHED lights all of them. REFRESH changes only
     * uiType and keeps the current light, leaving the cycling to setProgress. Only FINISHED
     * requests a redraw here.
     */
    public void setUiType(UiType uiType) {
        this.uiType = uiType;
        switch (uiType) {
            case PREPARE:
                lightState = 3;
                break;
            case RESET:
                lightState = 3;
                break;
            case FINISHED:
                lightState = 4;
                this.invalidate();
                break;
        }
    }

    public void startAnimation() {
        if (!isPlaying) {
            isPlaying = true;
            animateStep();
        }
    }

    /**
     * Steps green → yellow → red → green and re-posts itself every 300 ms, and the chain ends at
     * the first step that finds FINISHED or RESET. From all-dim (3), the first step gives (3 + 1)
     * % 3 = 1, which is yellow.
     */
    private void animateStep() {
        if (uiType == UiType.FINISHED || uiType == UiType.RESET) {
            isPlaying = false;
            return;
        }
        lightState = (lightState + 1) % 3;
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateStep();
            }
        }, 300);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeLayout();
    }

    private void computeLayout() {
        // Distance between neighbouring light centers: one diameter plus one gap, so the lights
        // sit one gap apart.
        int spacing = lightRadius * 2 + lightSpacing;
        centerPoint = new Point2(getWidth() / 2, getHeight() / 2);
        leftPoint = new Point2(centerPoint.x - spacing, centerPoint.y);
        rightPoint = new Point2(centerPoint.x + spacing, centerPoint.y);

        int padding = 1;
        // Track outline inset 1 px from each edge of the view.
        trackRect = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        //参照trackRect
        leftArcRect = new RectF(trackRect.left, trackRect.top, trackRect.left + trackRect.height(), trackRect.bottom);
        // Each end arc uses a square as tall as the track, so its half circle has a diameter equal
        // to the track height.
        rightArcRect = new RectF(trackRect.width() - trackRect.height(), trackRect.top, trackRect.width(), trackRect.bottom);

        //半圆弧的长度
        float cycleLength = (float) (Math.PI * trackRect.height() / 2.0);
        // With a 100 × 30 track, the half circle is π · 30 / 2 ≈ 47.1, so arcStartProgress = 4712
        // / (47.1 + 2 · 70) ≈ 25 after truncation, and arcProgressRange = 50.
        arcStartProgress = (int) ((cycleLength * 100) / (cycleLength + 2 * (trackRect.width() - trackRect.height())));
        arcProgressRange = 100 - arcStartProgress * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCenterLight(canvas);
        drawLeftLight(canvas);
        drawRightLight(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        // Nothing is drawn at 0; the segments use a 3 px gray stroke and are drawn in the order
        // bottom, arcs, top.
        if (progress > 0) {
            paint.setColor(grayColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            drawBottomTrack(canvas, this.progress);
            drawEndArcs(canvas, this.progress);
            drawTopTrack(canvas, this.progress);
        }
    }

    /**
     * 底部直线从中点向两侧延伸
     */
    private void drawBottomTrack(Canvas canvas, int progress) {
        // This local leftPoint hides the field of the same name.
        int leftPoint = (trackRect.width() - trackRect.height()) / 2;//直线段长度的一半
        float start = -1;
        if (progress >= arcStartProgress) {
            // Once the arcs begin, the line spans the whole straight part, from half the track
            // height to the width minus that.
            start = trackRect.height() / 2;
        } else {
            //以中点为起点向两侧延伸
            start = centerPoint.x - leftPoint * progress / arcStartProgress;
        }
        canvas.drawLine(start, trackRect.bottom, trackRect.width() - start, trackRect.bottom, paint);
    }

    private void drawTopTrack(Canvas canvas, int progress) {
        int widthTrack = trackRect.width() - trackRect.height();
        float lineWidth = widthTrack / 2;
        // Counts top-line length past the first arcStartProgress + arcProgressRange points, scaled
        // so that the last arcStartProgress points cover half the straight length; with 25, 50 and
        // a half length of 35, progress 90 gives (90 − 75) · 35 / 25 = 21.
        float startPos = (progress - arcStartProgress - arcProgressRange) * lineWidth / arcStartProgress;
        if (startPos <= 0) return;
        if (startPos >= lineWidth) startPos = lineWidth;//超过最宽，那就是相等。

        float start = -1, end = -1;
        if (progress >= 100) {
            start = centerPoint.x;
        } else {
            start = trackRect.width() - trackRect.height() / 2 - startPos;
        }
        end = trackRect.width() - trackRect.height() / 2;
        float startPos1 = startPos;
        float start1 = trackRect.height() / 2;
        // Two segments, each startPos long, grow inward from the top ends of the two arcs, with
        // the left one 1 px longer. They meet in the middle when full, and at 100 the right
        // segment starts at the center x.
        canvas.drawLine(start1, trackRect.top, 1 + (start1 + startPos1), trackRect.top, paint);
        canvas.drawLine(start, trackRect.top, end, trackRect.top, paint);
    }

    private void drawEndArcs(Canvas canvas, int progress) {
        if (progress > arcStartProgress) {
            // Integer division happens before the float store; with 25 and 50, progress 50 gives
            // 25 · 180 / 50 = 90 degrees.
            float sweepAngle = ((progress - arcStartProgress) * 180) / arcProgressRange;
            if (sweepAngle > 180) sweepAngle = 180;

            // Canvas angles run clockwise from 3 o'clock, so the left arc grows from the bottom
            // (90°) up through the leftmost point. The right arc ends at the bottom and grows back
            // up through the rightmost point, and both reach the top at 180°.
            canvas.drawArc(leftArcRect, 90, sweepAngle, false, paint);
            canvas.drawArc(rightArcRect, 90 - sweepAngle, sweepAngle, false, paint);
        }
    }

    private void drawCenterLight(Canvas canvas) {
        lightPaint.setColor(yellowColor);
        if (lightState == 1 || lightState == 4) {
            lightPaint.setAlpha(255);
        } else {
            lightPaint.setAlpha(50);
        }
        canvas.drawCircle(centerPoint.x, centerPoint.y, lightRadius, lightPaint);
    }

    private void drawRightLight(Canvas canvas) {
        lightPaint.setColor(redColor);
        if (lightState == 2 || lightState == 4) {
            lightPaint.setAlpha(255);
        } else {
            lightPaint.setAlpha(50);
        }
        canvas.drawCircle(rightPoint.x, rightPoint.y, lightRadius, lightPaint);
    }

    private void drawLeftLight(Canvas canvas) {
        lightPaint.setColor(greenColor);
        if (lightState == 0 || lightState == 4) {
            lightPaint.setAlpha(255);
        } else {
            lightPaint.setAlpha(50);
        }
        canvas.drawCircle(leftPoint.x, leftPoint.y, lightRadius, lightPaint);
    }

    /**
     * FINISHED pins progress at 100 with all lights lit, and REFRESH pins it at 100 and starts the
     * cycling only when isStart is true. isPlaying keeps repeated calls from starting extra
     * chains. In RESET the call changes nothing.
     */
    public void setProgress(int progress, boolean isStart) {
        if (uiType == UiType.FINISHED) {
            this.progress = 100;
            lightState = 4;
        } else if (uiType == UiType.REFRESH) {
            //固定控制进度条在绘制过程中都显示100
            this.progress = 100;
            if (isStart) {
                startAnimation();
            }
        }

        if (uiType == UiType.PREPARE) {
            this.progress = progress;
            // PREPARE maps the pull to a light: up to 30 all dim, 31–60 green, 61–90 yellow and
            // above 90 red. Only this branch redraws, through postInvalidate.
            if (this.progress > 30 && this.progress <= 60) {
                lightState = 0;
            } else if (this.progress > 60 && this.progress <= 90) {
                lightState = 1;
            } else if (this.progress > 90) {
                lightState = 2;
            } else {
                lightState = 3;
            }
            this.postInvalidate();
        }
    }

    /**
     * Immutable x/y pair for the light centers.
     */
    private static final class Point2 {
        private final float x;
        private final float y;

        Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
