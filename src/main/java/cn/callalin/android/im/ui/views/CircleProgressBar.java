/*
 * Draws a circular progress ring with a percentage label: a full white ring as the track, a blue
 * arc from the top, clockwise, for the completed share, and the rounded percent in the middle. The
 * share is progress divided by maxProgress, both held in fields. setProgress redraws with
 * invalidate and must run on the UI thread, while setProgressNotInUiThread uses postInvalidate for
 * other threads.
 */
package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimenUtils;

public class CircleProgressBar extends View {
    private int maxProgress = 100;
    private int progress = 0;
    private int progressStrokeWidth = DimenUtils.dipToPx(6.0f);
    private RectF oval = new RectF();
    private Paint paint = new Paint();

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // Uses the smaller side for both, so the ring stays circular in a non-square view; drawing
        // is anchored at the top-left corner, so in a wide view the ring sits at the left.
        if (w != h) {
            w = h = Math.min(w, h);
        }

        paint.setAntiAlias(true); // 消除锯齿
        paint.setColor(Color.WHITE);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Insets the oval by half the stroke, because the stroke is centered on the path; e.g. 6dp
        // at density 2 is 12px, giving a 6px inset on every side.
        oval.left = progressStrokeWidth / 2;
        oval.top = progressStrokeWidth / 2;
        oval.right = w - progressStrokeWidth / 2;
        oval.bottom = h - progressStrokeWidth / 2;

        //-90， 旋转270°
        canvas.drawArc(oval, -90, 360, false, paint);

        paint.setColor(Color.rgb(0x57, 0x87, 0xB6));

        // Float division gives the filled share; e.g. progress 30 of 100 gives 0.3, a 108 degree
        // arc and the label 30%.
        float percent = (float)progress / maxProgress;

        canvas.drawArc(oval, -90, 360 * percent, false, paint);

        paint.setStrokeWidth(1);
        String percentStr = Math.round(percent * 100) + "%";
        // Text size is a quarter of the side, and the baseline sits half a text size below the
        // center so the digits appear roughly vertically centered.
        int textSize = h / 4;

        paint.setTextSize(textSize);
        int textWidth = (int) paint.measureText(percentStr, 0, percentStr.length());
        // Switched to FILL so the label is drawn solid rather than outlined.
        paint.setStyle(Paint.Style.FILL);
        //绘制文本
        canvas.drawText(percentStr, w / 2 - textWidth / 2, h / 2 + textSize / 2, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int max) {
        this.maxProgress = max;
    }

    /**
     * UI Thread
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Same as setProgress, but postInvalidate may be called from a worker thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
