package cn.callalin.android.butchermall.base.callback;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A mall screen that hosts a page fragment: the fragment hands its result here when it is done.
 * A screen overrides the one form it needs.
 */
public interface ButcherPageCallback {

    default void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        onFragmentFinish(fragment, resultCode, data);
    }

    default void onFragmentFinish(Fragment fragment, int action, Intent data) {
    }
}
