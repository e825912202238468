/*
 * Makes a ViewPager take the height of its current page instead of the height it would normally
 * measure. Selecting a page requests a new layout. onMeasure then measures the child at the
 * current item's index with the pager's own specs, sets the pager's height from that child through
 * measureHeight, and keeps the width that ViewPager measured.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * @description 自适应高度的viewpager
 */

public class CmAutofitViewPager extends ViewPager {

    public CmAutofitViewPager(Context context) {
        this(context, null);
    }

    public CmAutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without this request, the pager keeps the previous page's height until something
                // else triggers a layout.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.d("gamesdk_Autofit", "onMeasure");

        // Takes the child whose index equals the current item; when there is none, ViewPager's own
        // measurement stands.
        View curView = getChildAt(getCurrentItem());
        if (curView != null) {
            // 测量
            curView.measure(widthMeasureSpec, heightMeasureSpec);
            // 获取高度
            int height = measureHeight(heightMeasureSpec, curView);
            setMeasuredDimension(getMeasuredWidth(), height);

        }
    }

    /**
     * Example: an EXACTLY spec of 300 gives 300 whatever the page wants, while a page measuring
     * 620 gives 500 under AT_MOST 500 and 620 under UNSPECIFIED.
     */
    private int measureHeight(int measureSpec, View curView) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Use the measured height of the current page
            result = curView == null ? 0 : curView.getMeasuredHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }
}
