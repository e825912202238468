package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager that pages up and down, as the ad pager does once it is set vertical.
 */
public class VerticalViewPager extends cn.callalin.android.sdk.advert.view.VerticalViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientationVertical();
    }
}
