package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the scrolled content closes the soft keyboard; the touch itself goes on to the view.
 */
class ScrollTouchListener implements View.OnTouchListener {
    private final MyScrollView view;
    private final Context context;

    ScrollTouchListener(MyScrollView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }
}
