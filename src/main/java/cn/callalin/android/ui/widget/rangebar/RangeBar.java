package cn.callalin.android.ui.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Horizontal bar with tickCount ticks and two thumbs; dragging a thumb snaps it to the nearest tick. */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex);

        void onTouchUpListener(RangeBar rangeBar);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int tickCount = 92;
    private int leftIndex;
    private int rightIndex = tickCount - 1;
    private int dragging = -1;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barPaint.setColor(0xFFDDDDDD);
        barPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFFFF6600);
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(0xFFFF6600);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = Math.max(2, tickCount);
        setThumbIndices(0, this.tickCount - 1);
    }

    public void setThumbIndices(int left, int right) {
        left = Math.max(0, Math.min(tickCount - 1, left));
        right = Math.max(left, Math.min(tickCount - 1, right));
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null) {
            listener.onIndexChangeListener(this, leftIndex, rightIndex);
        }
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float xOf(int index) {
        float left = getPaddingLeft() + thumbRadius, right = getWidth() - getPaddingRight() - thumbRadius;
        return left + (right - left) * index / (tickCount - 1);
    }

    private int indexOf(float x) {
        float left = getPaddingLeft() + thumbRadius, right = getWidth() - getPaddingRight() - thumbRadius;
        return Math.round((x - left) / Math.max(1f, right - left) * (tickCount - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(xOf(0), cy, xOf(tickCount - 1), cy, barPaint);
        canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, rangePaint);
        canvas.drawCircle(xOf(leftIndex), cy, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(rightIndex), cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(x - xOf(leftIndex)) <= Math.abs(x - xOf(rightIndex)) ? 0 : 1;
                if (leftIndex == rightIndex) {
                    dragging = x < xOf(leftIndex) ? 0 : 1;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int index = Math.max(0, Math.min(tickCount - 1, indexOf(x)));
                if (dragging != -1 && leftIndex == rightIndex && index != leftIndex) {
                    dragging = index < leftIndex ? 0 : 1;
                }
                if (dragging == 0 && index != leftIndex && index <= rightIndex) {
                    setThumbIndices(index, rightIndex);
                } else if (dragging == 1 && index != rightIndex && index >= leftIndex) {
                    setThumbIndices(leftIndex, index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onTouchUpListener(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
