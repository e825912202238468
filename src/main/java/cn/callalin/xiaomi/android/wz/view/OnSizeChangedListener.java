package cn.callalin.xiaomi.android.wz.view;

import android.view.View;

/**
 * Told by MyScrollView of its scrolling: each change, and the end of the content reached.
 */
public interface OnSizeChangedListener {

    void onScrollChanged(View v, int scrollX, int scrollY, int oldX, int oldY);

    void scrollToComment();

    void onScrollEnd();
}
