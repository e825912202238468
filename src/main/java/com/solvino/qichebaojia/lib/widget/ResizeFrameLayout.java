/*
 * A FrameLayout that forwards each size change to one optional listener, after the frame's own
 * handling; setting a new listener replaces the old one, and null turns reporting off.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ResizeFrameLayout extends FrameLayout {
    private ResizeListener resizeListener;

    public ResizeFrameLayout(Context context) {
        super(context);
    }

    public ResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setResizeListener(ResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public interface ResizeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
