package com.megvii.meglive_sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask over the camera preview: a white cover with a round window for the face, a progress ring
 * around the window and the prompt under it. Mode -1 hides the ring, 0 shows the plain ring, 1 also
 * shows the progress arc.
 */
public class CoverView extends View {
    public float rectWidth;
    public float rectTop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path window = new Path();
    private float centerX;
    private float centerY;
    private float radius;
    private int mode;
    private float angle;
    private float fromAngle = -90f;
    private int color = Color.BLUE;
    private String tips = "";

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Works out the face window from the view's size: a circle 70% of the width wide, its centre at 40% of the height. */
    public void calculateRect() {
        centerX = getWidth() / 2f;
        centerY = getHeight() * 0.4f;
        radius = getWidth() * 0.35f;
        rectWidth = radius * 2;
        rectTop = centerY - radius;
        ring.set(centerX - radius, rectTop, centerX + radius, centerY + radius);
    }

    public float getMCenterX() {
        calculateRect();
        return centerX;
    }

    public float getMCenterY() {
        calculateRect();
        return centerY;
    }

    /** Where the action's animation goes: just above the face window. */
    public float getImageY() {
        calculateRect();
        return Math.max(0f, rectTop - radius / 2);
    }

    public void setMode(int mode) {
        this.mode = mode;
        postInvalidate();
    }

    public void setTips(String tips) {
        this.tips = tips == null ? "" : tips;
        setContentDescription(this.tips);
        postInvalidate();
    }

    /** Draws the arc up to the given angle (degrees, clockwise from the top unless from is 0 or more). */
    public void drawProgress(float angle, int color, float from) {
        this.angle = angle;
        this.color = color;
        this.fromAngle = from < 0 ? -90f : from - 90f;
        postInvalidate();
    }

    public void setProgress(float angle, int color) {
        drawProgress(angle, color, -1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calculateRect();
        window.reset();
        window.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipOutPath(window);
        canvas.drawColor(Color.WHITE);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.05f);
        if (mode >= 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(ring, 0, 360, false, paint);
        }
        if (mode == 1) {
            paint.setColor(color);
            canvas.drawArc(ring, fromAngle, angle, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(radius * 0.18f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(tips, centerX, centerY + radius * 1.35f, paint);
    }
}
