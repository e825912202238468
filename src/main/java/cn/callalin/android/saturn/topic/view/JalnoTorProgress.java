package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One option's bar of a vote card: its share of the width in its colour over a grey track.
 */
public class JalnoTorProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;
    private int progressColor = Color.GRAY;
    private boolean animationMode;

    public JalnoTorProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * While animating, the bar follows the animator's calls to setPercent.
     */
    public void setAnimationMode(boolean animationMode) {
        this.animationMode = animationMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        float share = Float.isNaN(percent) ? 0 : Math.max(0, Math.min(1, percent));
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
    }
}
