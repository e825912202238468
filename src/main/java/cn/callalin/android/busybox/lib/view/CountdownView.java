/*
 * Composes four AdTimeTicker views, found by day, hour, minute and second ids, with three
 * separator images, all inflated from one layout and added as a single child. Callers supply a
 * time gap and a product id; the private getTimeGap subtracts a TimeCalculator offset for that
 * product from the gap. destroy cancels and drops any running TickTimer.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.util.TimeCalculator;

public class CountdownView extends LinearLayout {

    private AdTimeTicker dayTicker;
    private AdTimeTicker hourTicker;
    private AdTimeTicker minuteTicker;
    private AdTimeTicker secondTicker;

    private ImageView split1;
    private ImageView split2;
    private ImageView split3;

    private TickTimer timer;
    private FinishedListener finishedListener;

    private long timeGap;
    private long productId;

    public CountdownView(Context context) {
        super(context);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.box__view_countdown, null);
        dayTicker = (AdTimeTicker) view.findViewById(R.id.countdown_ticker_day);
        hourTicker = (AdTimeTicker) view.findViewById(R.id.countdown_ticker_hour);
        minuteTicker = (AdTimeTicker) view.findViewById(R.id.countdown_ticker_minute);
        secondTicker = (AdTimeTicker) view.findViewById(R.id.countdown_ticker_second);

        split1 = (ImageView) view.findViewById(R.id.split_1);
        split2 = (ImageView) view.findViewById(R.id.split_2);
        split3 = (ImageView) view.findViewById(R.id.split_3);

        addView(view);
    }

    public void setCountdownFinishedListener(FinishedListener listener) {
        this.finishedListener = listener;
    }

    /**
     * A second call does nothing, since the first leaves timer null.
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stores the raw gap; the product offset is subtracted only when getTimeGap reads it.
     */
    public void setTimeGap(long timeGap) {
        this.timeGap = timeGap;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    interface FinishedListener {
    }

    /**
     * Non-static inner class, so each instance holds a reference to its CountdownView. It is built
     * with zero duration and zero interval.
     */
    class TickTimer extends CountDownTimer {

        protected TickTimer() {
            super(0, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Example: a stored gap of 60000 and an offset of 1500 for the current productId returns
     * 58500. A new TimeCalculator is created on every call.
     */
    private long getTimeGap() {
        TimeCalculator calculator = new TimeCalculator();
        return timeGap - calculator.getTimeOffset(productId);
    }
}
