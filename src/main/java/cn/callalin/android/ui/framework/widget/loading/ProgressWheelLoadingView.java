package cn.callalin.android.ui.framework.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Loading wheel: spins after startSpin(), or shows a fixed fraction set by setInstantProgress. */
public class ProgressWheelLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean spinning = true;
    private float progress;
    private long startTime = SystemClock.uptimeMillis();

    public ProgressWheelLoadingView(Context context) {
        this(context, null);
    }

    public ProgressWheelLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF999999);
    }

    public void startSpin() {
        spinning = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setInstantProgress(float progress) {
        spinning = false;
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (spinning) {
            float angle = (SystemClock.uptimeMillis() - startTime) % 1000 * 0.36f;
            canvas.drawArc(rect, angle, 270, false, paint);
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else {
            canvas.drawArc(rect, -90, 360 * progress, false, paint);
        }
    }
}
