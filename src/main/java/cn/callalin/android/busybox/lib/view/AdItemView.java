/*
 * Base for advertisement tiles. Both constructors hand the context to the subclass's init, so each
 * subclass builds its layout and finds its child views before any of the setters or getBadgeView
 * below can be used.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.busybox.lib.R;

public abstract class AdItemView extends LinearLayout {
    public AdItemView(Context context) {
        super(context);
        init(context);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdItemViewVertical);
        a.recycle();
        init(context);
    }

    /**
     * Runs from this class's constructor, before a subclass's own field initializers, so
     * subclasses assign their view fields here and declare them without initial values.
     */
    public abstract void init(Context context);

    public abstract void setTitle(String title);

    public abstract void setSubTitle(String title);

    public abstract BadgeView getBadgeView();

    public abstract void setTitleTextColor(int color);

    public abstract void setTitlePaddingTop(int top);
}
