/*
 * Declares three callbacks: onStart, onChildLayout with a child view and its four edge
 * coordinates, and onEnd.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.view.View;

public interface ItemLayoutListener{

    void onStart();

    void onChildLayout(View child, int left, int top, int right, int bottom);

    void onEnd();
}
