package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-sided bar: the left share in one colour, the rest in another, a gap between them. Each
 * side keeps at least minKeepPercent of the width.
 */
public class JalnoTorProgressApart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minKeepPercent;
    private float centerGapPercent;
    private float percentLeft = 0.5F;
    private int progressLeftColor;
    private int progressRightColor;

    public JalnoTorProgressApart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinKeepPercent(float minKeepPercent) {
        this.minKeepPercent = minKeepPercent;
    }

    public void setCenterGapPercent(float centerGapPercent) {
        this.centerGapPercent = centerGapPercent;
    }

    public void setProgressLeftColor(int progressLeftColor) {
        this.progressLeftColor = progressLeftColor;
    }

    public void setProgressRightColor(int progressRightColor) {
        this.progressRightColor = progressRightColor;
    }

    public void setPercentLeft(float percentLeft) {
        this.percentLeft = percentLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float left = Math.max(minKeepPercent, Math.min(1 - minKeepPercent, percentLeft));
        float split = width * left;
        float gap = width * centerGapPercent / 2;
        paint.setColor(progressLeftColor);
        canvas.drawRect(0, 0, split - gap, height, paint);
        paint.setColor(progressRightColor);
        canvas.drawRect(split + gap, 0, width, height, paint);
    }
}
