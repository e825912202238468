package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * Pager of ad items that can turn its pages up and down instead of sideways.
 */
public class VerticalViewPager extends ViewPager {
    protected final boolean loop;
    private boolean vertical;

    public VerticalViewPager(Context context) {
        this(context, (AttributeSet) null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loop = true;
    }

    public VerticalViewPager(Context context, AdOptions adOptions, boolean loop) {
        super(context);
        this.loop = loop;
    }

    public void setOrientationVertical() {
        vertical = true;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setAlpha(position < -1 || position > 1 ? 0 : 1);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(vertical && getWidth() > 0 && getHeight() > 0 ? swapXY(ev) : ev);
    }
}
