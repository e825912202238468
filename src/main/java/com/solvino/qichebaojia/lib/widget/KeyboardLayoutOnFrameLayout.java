/*
 * A FrameLayout that works out whether the soft keyboard is showing from its own bottom edge
 * across layouts, and reports this to one listener. The first layout records the bottom as the
 * full height and reports INIT. Later layouts keep the largest bottom seen and report SHOW
 * whenever the bottom is below it. They report HIDE once, after a shown state, when the bottom
 * returns to that height. While the keyboard counts as shown, a touch-down hides it and, by
 * default, is consumed instead of reaching the children.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class KeyboardLayoutOnFrameLayout extends FrameLayout {

    private onKybdsChangeListener mListener;
    /**
     * The three state codes are negative bytes that reach the listener as int.
     */
    public final static byte KEYBOARD_STATE_INIT = -1;
    public final static byte KEYBOARD_STATE_HIDE = -2;
    public final static byte KEYBOARD_STATE_SHOW = -3;
    private boolean mHasInit;
    private boolean mHasKeybord;
    private int mHeight;
    private static final String TAG=KeyboardLayoutOnFrameLayout.class.getSimpleName();

    /**
     * When true, the touch-down that hides the keyboard is not dispatched to the children.
     */
    private boolean isConsumeTouch = true;

    public boolean isConsumeTouch() {
        return isConsumeTouch;
    }

    public void setIsConsumeTouch(boolean isConsumeTouch) {
        this.isConsumeTouch = isConsumeTouch;
    }

    public KeyboardLayoutOnFrameLayout(Context context) {
        super(context);
    }


    public KeyboardLayoutOnFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayoutOnFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setOnkbdStateListener(onKybdsChangeListener listener){

        mListener=listener;

    }

    public interface onKybdsChangeListener{

        public void onKeyBoardStateChange(int state);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        if(!mHasInit){

            mHasInit=true;
            mHeight=bottom;

            if(mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }

        }else{

            //取最大的高度
            mHeight=mHeight<bottom?bottom:mHeight;

        }

        // SHOW is reported on every layout that stays below the maximum, not only the first. With
        // a maximum of 1800 and a bottom of 1000, SHOW fires each time.
        if(mHasInit&&mHeight > bottom){

            mHasKeybord = true;
            if(mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
            Log.d(TAG, "show keyboard.......");
        }

        if (mHasInit && mHasKeybord && mHeight == bottom){

            mHasKeybord=false;
            if(mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
            Log.d(TAG, "hide keyboard.......");

        }


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean flag = false;

        // Only the mHasKeybord flag gates this branch. The flag is cleared in onLayout when the
        // height returns to its maximum, not here.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && mHasKeybord){

            InputMethodManager inputManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getWindowToken(),0);

            if(isConsumeTouch){
                flag = isConsumeTouch;
            }else{
                flag = super.dispatchTouchEvent(ev);
            }
        }else{
            flag = super.dispatchTouchEvent(ev);
        }

        return flag;
    }


    private View getCurrentFocus() {

        View result = null;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View temp = getChildAt(i);
            if (temp.isFocused()) {
                result = temp;
                break;
            }
        }

        return result;

    }

}
