/*
 * Tracks whether a view is being touched. Press, move and hover-enter events set a flag and call
 * onTouching on an optional listener. Release, cancel, hover-exit, pointer-up and outside events
 * clear the flag and call onLeft. onTouch always returns false, so the view's own touch handling
 * still runs.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.Logger;

/**
 * 我就是手指的管家~
 *
 */
class  TouchButler implements View.OnTouchListener {
    private boolean isTouching;

    private TouchBulterListener adTouchListener;
    public TouchBulterListener getAdTouchListener() {
        return adTouchListener;
    }

    public boolean isTouching() {
        return isTouching;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_POINTER_DOWN:
            // Every move event repeats onTouching, so the listener is called many times during one
            // gesture.
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                if(adTouchListener!=null){
                    adTouchListener.onTouching();
                }
                Logger.v("TouchButler", "Oh my lord~ Someone is touching me...");
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_HOVER_EXIT:
            // Lifting any one finger clears the flag even while other fingers stay down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_OUTSIDE:
                isTouching = false;
                if(adTouchListener!=null){
                    adTouchListener.onLeft();
                }
                Logger.v("TouchButler", "Oh my lord~ I'm not touched.");
            break;
        }

        return false;
    }

    public void setAdTouchListener(TouchBulterListener adTouchListener) {
        this.adTouchListener = adTouchListener;
    }

    public interface TouchBulterListener {
        void onTouching();
        void onLeft();
    }
}
