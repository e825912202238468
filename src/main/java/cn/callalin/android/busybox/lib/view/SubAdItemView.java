/*
 * Base for sub-page ad items. The constructor calls the subclass's init, so views are inflated and
 * looked up before any setter or getter is used. A subclass may return null from a getter for a
 * view its layout lacks.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class SubAdItemView extends LinearLayout{
    public SubAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract void init(Context context);

    public abstract void setName(String name);

    public abstract void setTitle(String title);

    public abstract void setDesc(String desc);

    public abstract ImageView getIcon();

    public abstract ImageView getLogo();

    public abstract Button getApplyButton();
}
