/*
 * A FrameLayout subclass that adds no behavior of its own. Its three constructors pass their
 * arguments straight to FrameLayout, so it can be created in code or inflated from XML.
 */
package cn.callalin.android.saturn.core.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoverViewContainer extends FrameLayout {

    public CoverViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverViewContainer(Context context) {
        super(context);
    }
}
