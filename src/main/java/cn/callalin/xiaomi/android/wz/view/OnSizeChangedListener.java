package cn.callalin.xiaomi.android.wz.view;

import android.view.View;

/**
 * Told by MyScrollView of its scrolling: each change, and the end of the content reached; and of
 * its size: each change, and whether it shrank (the keyboard came up) or grew.
 */
public interface OnSizeChangedListener {

    default void onScrollChanged(View v, int scrollX, int scrollY, int oldX, int oldY) {
    }

    default void scrollToComment() {
    }

    default void onScrollEnd() {
    }

    default void onSizeChanged(View view, int newWidth, int newHeight, int preWidth, int preHeight) {
    }

    default void onSizeSmaller() {
    }

    default void onSizeLarger() {
    }
}
