package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of the slide-down ad: its first child falls in from the top and is dragged back up.
 */
public class FallDownContainer extends FrameLayout {

    public FallDownContainer(Context context) {
        super(context);
    }

    public FallDownContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the falling child so that its top is at y.
     */
    public void setChildY(int y) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.setY(y);
        }
    }
}
