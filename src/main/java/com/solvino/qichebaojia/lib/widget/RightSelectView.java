/*
 * Wraps dialog content in a LinearLayout that closes its dialog when the user swipes rightward
 * across it. The dialog is held through a weak reference set by setDialog(), and its runtime class
 * is checked against Dialog and the support DialogFragment. onInterceptTouchEvent records where a
 * gesture starts and passes every event to onTouchEvent, so swipes are detected even while child
 * views such as a list consume the touches. onTouchEvent dismisses the dialog once the horizontal
 * travel passes its thresholds.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class RightSelectView<T> extends LinearLayout {

    private WeakReference<T> dialog;

    public RightSelectView(Context context) {
        super(context);
    }

    public RightSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialog(WeakReference<T> dialog) {
        this.dialog = dialog;
    }

    /**
     * These hold the start point of the current gesture. They are written only on ACTION_DOWN in
     * onInterceptTouchEvent and read by both methods.
     */
    private float startX, startY;

    /**
     * 拦截触摸事件
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // The event is passed on, but false is returned, so child views still receive the
                // down and later moves and can scroll or be tapped.
                onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchEvent(ev);
                float differenceValueX = ev.getX() - startX;
                float differenceValueY = ev.getY() - startY;
                // Only a mostly horizontal release of more than 10 px in either direction is
                // intercepted. For example, dx = -30 and dy = 5 returns true, even though
                // onTouchEvent above dismisses only for rightward travel.
                if (Math.abs(differenceValueX) > Math.abs(differenceValueY) && Math.abs(differenceValueX) > 10) {
                    return true;  // 截取事件，onTouchEvent接手操作
                } else {
                    return false;
                }
        }
        return false;
    }

    // 处理滑动事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float _differenceValueX = event.getX() - startX;
                float _differenceValueY = event.getY() - startY;
                // A move dismisses once the travel is mostly horizontal and more than 50 px to the
                // right. For example, going from x=100 to x=160 with dy=20 gives dx=60, which is
                // more than 20 and more than 50.
                if (Math.abs(_differenceValueX) > Math.abs(_differenceValueY)) {
                    if (_differenceValueX > 50) {
                        if (dialog != null) {
                            // The check runs on the referent's runtime class. A referent that is
                            // neither a Dialog nor a DialogFragment is left alone, but false is
                            // still returned.
                            if (Dialog.class.isAssignableFrom(dialog.get().getClass())) {
                                if (((Dialog)dialog.get()).isShowing()) {
                                    ((Dialog)dialog.get()).dismiss();
                                }
                            } else if (DialogFragment.class.isAssignableFrom(dialog.get().getClass())) {
                                if (((DialogFragment)dialog.get()).isVisible()) {
                                    ((DialogFragment)dialog.get()).dismiss();
                                }
                            }
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float differenceValueX = event.getX() - startX;
                float differenceValueY = event.getY() - startY;
                // On release the rightward threshold drops to 10 px, so a short flick ending 15 px
                // to the right also dismisses.
                if (Math.abs(differenceValueX) > Math.abs(differenceValueY) && differenceValueX > 10) {
                    if (dialog != null) {
                        if (Dialog.class.isAssignableFrom(dialog.get().getClass())) {
                            if (((Dialog)dialog.get()).isShowing()) {
                                ((Dialog)dialog.get()).dismiss();
                            }
                        } else if (DialogFragment.class.isAssignableFrom(dialog.get().getClass())) {
                            if (((DialogFragment)dialog.get()).isVisible()) {
                                ((DialogFragment)dialog.get()).dismiss();
                            }
                        }
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of any gesture whose down event
        // reached it directly.
        return true;
    }
}
