// Stand-in for the open-source aigestudio WheelPicker library (not served by Maven Central): a plain
// vertical wheel of text items, dragged with a finger, that settles on the nearest item and tells
// its listener. Only the members the project calls; written from those callers.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int itemCount = 5;
    protected int itemSpace;
    protected int textColor = Color.GRAY;
    protected int currentTextColor = Color.BLACK;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelChangeListener listener;
    private float lastY;
    private float offset;

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Selects the item at index and tells the listener. */
    public void setItemIndex(int index) {
        if (data.isEmpty()) {
            return;
        }
        itemIndex = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() + itemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = paint.measureText("0000");
        for (String item : data) {
            width = Math.max(width, paint.measureText(item));
        }
        setMeasuredDimension(resolveSize((int) width + itemSpace * 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * itemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getHeight() / 2f + offset;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - itemIndex) * itemHeight();
            if (y < -itemHeight() || y > getHeight() + itemHeight()) {
                continue;
            }
            paint.setColor(i == itemIndex ? currentTextColor : textColor);
            canvas.drawText(data.get(i), centerX, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                stateChanged(SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getY() - lastY;
                lastY = event.getY();
                offset += delta;
                if (listener != null) {
                    listener.onWheelScrolling(0, delta);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stateChanged(SCROLL_STATE_SCROLLING);
                setItemIndex(itemIndex - Math.round(offset / itemHeight()));
                stateChanged(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void stateChanged(int state) {
        if (listener != null) {
            listener.onWheelScrollStateChanged(state);
        }
    }
}
