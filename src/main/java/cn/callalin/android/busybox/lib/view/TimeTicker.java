/*
 * Single ticker cell that holds two text views from an inflated layout and prepares two slide
 * animations for them. Slide-in moves a view up into place from one full height below, and
 * slide-out moves it up by one full height. Both animations last 500 ms and keep their end
 * position; currentIndex starts at -1.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;

public class TimeTicker extends LinearLayout {

    /**
     * Y runs from 1.0 to 0.0 of the view's own height; for example, a 40-pixel view starts 40
     * pixels lower and ends in place.
     */
    private final TranslateAnimation slideInAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);

    /**
     * Y runs from 0.0 to -1.0, so the view leaves upward by its own height.
     */
    private final TranslateAnimation slideOutAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f);

    private final long duration = 500L;
    private View tickerView;
    private TextView downText;
    private TextView upText;
    private int currentIndex = -1;

    public TimeTicker(Context context) {
        super(context);
    }

    public TimeTicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TimeTicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        tickerView = View.inflate(context, R.layout.box__ticker, null);
        addView(tickerView);
        downText = (TextView) tickerView.findViewById(R.id.ticker_down);
        upText = (TextView) tickerView.findViewById(R.id.ticker_up);
        initAnimation();
    }

    public void initAnimation() {
        slideOutAnimation.setDuration(duration);
        slideInAnimation.setDuration(duration);
        // setFillAfter(true) keeps the transform applied after the animation ends, so a slid-out
        // view stays out of place instead of snapping back.
        slideOutAnimation.setFillAfter(true);
        slideInAnimation.setFillAfter(true);
    }
}
