package cn.callalin.android.common.chexianjisuan.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.calmetec.dialog.date.NumericWheelAdapter;
import cn.callalin.calmetec.dialog.date.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculator's wheel: the date picker's wheel, with an adapter of any texts and scroll listeners
 * told when a drag starts and ends.
 */
public class WheelView extends cn.callalin.calmetec.dialog.date.WheelView {
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        setAdapter(adapter);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onScrollingStarted(this);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onScrollingFinished(this);
            }
        }
        return handled;
    }
}
