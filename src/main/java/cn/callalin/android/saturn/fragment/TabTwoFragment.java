package cn.callalin.android.saturn.fragment;

import android.view.MotionEvent;

import cn.callalin.android.saturn.weizhang.fragment.HotFragment;

/**
 * Second tab of the main screen: the hot topics. The screen's own touches are not used by it.
 */
public class TabTwoFragment extends HotFragment {

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
