/*
 * Cycles through a list of strings, sliding each one up into view after a fixed pause and
 * reporting taps with the shown item's position. A main-looper Handler drives the cycle: message 0
 * shows the next string and reposts itself, and message 1 cancels it. Window attach and detach
 * restart or stop the loop through the scrolling flag. Call setTextStyle before setAnimTime, whose
 * setFactory builds the TextViews with the current style, and call setAnimTime before the first
 * tick so setText has views to fill.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class UpMarqueeTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private ArrayList<String> textList;
    private Context mContext;
    /**
     * textSize is applied in dip, while padding and textColor are used as raw pixel and ARGB
     * values.
     */
    private float textSize = 16;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private boolean scrolling;
    private Handler handler;
    /**
     * A value of -1 means nothing is shown yet. The first tick raises it to 0, later ticks keep
     * increasing it, and every read takes it modulo the list size.
     */
    private int currentIndex = -1;

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        textList = new ArrayList<String>();
    }

    public void setTextStyle(float size, int padding, int color) {
        textSize = size;
        this.padding = padding;
        textColor = color;
    }

    public UpMarqueeTextView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public void setAnimTime(long animTime) {
        setFactory(this);
        // animTime is also the slide distance in pixels: with 300, new text enters from 300 px
        // below over 300 ms, and the old text leaves 300 px upward.
        Animation rinAnim = new TranslateAnimation(0, 0, animTime, 0);
        rinAnim.setDuration(animTime);
        rinAnim.setInterpolator(new AccelerateInterpolator());
        Animation routAnim = new TranslateAnimation(0, 0, 0, -animTime);
        routAnim.setDuration(animTime);
        routAnim.setInterpolator(new AccelerateInterpolator());
        setInAnimation(rinAnim);
        setOutAnimation(routAnim);
    }

    /**
     * 文本停留时间
     */
    public void setTextStillTime(final long time) {
        // Stopping the old handler's loop first keeps two timers from cycling at once.
        if (handler != null) {
            handler.removeMessages(0);
            scrolling = false;
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (textList.size() > 0) {
                            currentIndex++;
                            // Example: with 3 strings and currentIndex reaching 4, the item at
                            // position 1 is shown.
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // Reposts even when the list is empty, so strings set later appear on a
                        // following tick.
                        handler.sendEmptyMessageDelayed(0, time);
                        scrolling = true;
                        break;
                    case 1:
                        handler.removeMessages(0);
                        scrolling = false;
                        break;
                }
            }
        };
        // Starts only when the view is attached; otherwise onAttachedToWindow starts the loop.
        if (getWindowToken() != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scrolling check avoids posting a second loop once one is already running.
        if (handler != null && !scrolling) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeMessages(0);
            scrolling = false;
        }
        super.onDetachedFromWindow();
    }

    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        // Reset so the next tick shows item 0; the current text stays on screen until then.
        currentIndex = -1;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setMaxLines(1);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Nothing is reported before the first item has been shown or while the list
                    // is empty.
                    if (textList.size() > 0 && currentIndex != -1) {
                        itemClickListener.onItemClick(currentIndex % textList.size());
                    }
                }
            }
        });
        return tv;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
