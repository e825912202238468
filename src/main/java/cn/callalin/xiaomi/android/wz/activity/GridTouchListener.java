package cn.callalin.xiaomi.android.wz.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the hot-city grid in the grid, so its own scrolling is not taken by a parent.
 */
class GridTouchListener implements View.OnTouchListener {

    GridTouchListener(SelectCityActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
