/*
 * Draws a bottom-right row of dots that marks the current banner ad, rebuilt for each ad count
 * with sizes and colors from AdOptions. onBuildIndicator must run first: it stores the context
 * that doToPx uses and creates the layout that getView, onSelected and setDotGravity work on. With
 * one ad or none no layout is created, and getView returns null.
 */
package cn.callalin.android.sdk.advert.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.view.DotViewLayout;

public class DefaultIndicator implements BannerAdIndicator {

    private static final int DOT_LAYOUT_PADDING = 5;
    private static final float DOT_MARGIN = 9;
    /**
     * Applied as padding on the dot layout, in dp, in left, top, right, bottom order;
     * setDotLayoutMargins takes effect only at the next onBuildIndicator.
     */
    private int[] dotLayoutMargins = new int[]{0, 0, 0, DOT_LAYOUT_PADDING};

    private DotViewLayout dotLayout;
    private Context context;
    private AdLogger logger = new AdLogger(DefaultIndicator.class.getSimpleName());

    @Override
    public void onBuildIndicator(Context context, AdOptions options, int count) {
        this.context = context;
        // Any earlier layout is emptied and dropped so that repeated builds start fresh.
        if (dotLayout != null) {
            dotLayout.removeAllViews();
            dotLayout = null;
        }
        if (count > 1) {
            dotLayout = new DotViewLayout(context);
            dotLayout.setFocusableInTouchMode(false);
            dotLayout.setFocusable(false);
            dotLayout.setClickable(false);
            dotLayout.setEnabled(false);
            dotLayout.setDotMarginRight(DOT_MARGIN);
            dotLayout.setBackgroundColor(Color.TRANSPARENT);
            // Default when no options are given; applyDimension scales dp by display density, so
            // 10 dp becomes 20 px at density 2.0, truncated by the int cast.
            float dotSizeInDp = 10;
            if (options != null) {
                dotSizeInDp = options.getAdDotSizeInDp();
            }
            int adDotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotSizeInDp, context.getResources().getDisplayMetrics());

            int selectColor = 0xFFFFFFFF;
            // A color of 0 in options counts as unset and keeps the default.
            if (options != null && options.getAdDotSelectedColor() != 0) {
                selectColor = options.getAdDotSelectedColor();
            }
            int unSelectColor = Color.parseColor("#55FFFFFF");
            if (options != null && options.getAdDotNormalColor() != 0) {
                unSelectColor = options.getAdDotNormalColor();
            }
            dotLayout.setDotViewCount(count, selectColor, unSelectColor, adDotSize);
            dotLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            // -2 is WRAP_CONTENT for both width and height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            dotLayout.setPadding(doToPx(dotLayoutMargins[0]), doToPx(dotLayoutMargins[1]), doToPx(dotLayoutMargins[2]), doToPx(dotLayoutMargins[3]));
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            dotLayout.setLayoutParams(params);
            // Dot 0 starts selected so the indicator shows a position before any onSelected call.
            dotLayout.setSelected(0);
        }
    }

    public int doToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onSelected(int position, AdView.IndicatorInfo indicatorInfo) {
        dotLayout.setSelected(position);
        logger.debug("onSelected:" + position + ",AdItemHandler:" + indicatorInfo);
    }

    public void setDotLayoutMargins(int left, int top, int right, int bottom) {
        dotLayoutMargins = new int[]{left, top, right, bottom};
    }

    @Override
    public View getView() {
        return this.dotLayout;
    }

    @Override
    public void setDotGravity(int gravity) {
        this.dotLayout.setGravity(gravity);
    }

    @Override
    public BannerAdIndicator.Location getLocation() {
        return BannerAdIndicator.Location.ALIGN_AD_VIEW_BOTTOM_CENTER;
    }
}
