package cn.callalin.android.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar above the record button: fills from the left as the take nears its longest length.
 */
public class VideoProgressView extends View {

    private final Paint paint = new Paint();
    private int maxProgress = 10;
    private float currentProgress;

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF45C01A"));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float share = maxProgress <= 0 ? 0 : Math.min(1f, currentProgress / maxProgress);
        canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
    }
}
