/*
 * Tracks whether a pointer is on the view and relays that to a TouchManagerListener. It returns
 * false so the view still handles each event itself.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * 管理广告的手势事件
 */
class TouchManager implements View.OnTouchListener {

    /**
     * True from any down, move or hover enter until an up, pointer up, hover exit, outside or
     * cancel event; other actions leave it unchanged.
     */
    private boolean isTouching;

    private TouchManagerListener adTouchListener;

    public TouchManagerListener getAdTouchListener() {
        return adTouchListener;
    }

    public void setAdTouchListener(TouchManagerListener adTouchListener) {
        this.adTouchListener = adTouchListener;
    }

    public boolean isTouching() {
        return isTouching;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
            // onTouching fires on every move as well as on down, so listeners see it repeatedly
            // during one gesture.
            case MotionEvent.ACTION_MOVE: {
                //开始包含pointer
                isTouching = true;
                if (adTouchListener != null) {
                    adTouchListener.onTouching();
                }
                AdLogger.v("Touching ...");
                break;
            }
            case MotionEvent.ACTION_UP:
            // A pointer up clears the state even if other fingers remain down, until the next move
            // sets it again.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_HOVER_EXIT:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL: {
                isTouching = false;
                if (adTouchListener != null) {
                    adTouchListener.onLeave();
                }
                AdLogger.v("Not touch.");
                break;
            }
        }
        return false;
    }

    public interface TouchManagerListener {

        void onTouching();

        void onLeave();

    }
}
