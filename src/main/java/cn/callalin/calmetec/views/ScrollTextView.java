/*
 * A single-line text strip inside MCHorizontalScrollView, with left and right divider images that
 * show which way more text can be scrolled. Scroll callbacks hide the divider on the side already
 * reached, and both hide when the text fits.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.calmetec.R;

public class ScrollTextView extends RelativeLayout {
    private MCHorizontalScrollView scrollView;
    private TextView textView;
    private ImageView leftDivider;
    private ImageView rightDivider;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain tvShow, iv_left_div, iv_right_div and a MCHorizontalScrollView
        // with id scrollView, or the casts and listener setup fail.
        View.inflate(context, R.layout.calmetec__scroll_text_view, this);
        textView = (TextView) findViewById(R.id.tvShow);
        leftDivider = (ImageView) findViewById(R.id.iv_left_div);
        rightDivider = (ImageView) findViewById(R.id.iv_right_div);
        scrollView = (MCHorizontalScrollView) findViewById(R.id.scrollView);

        // Set in the constructor, before the scroll view's first pre-draw check can call the
        // listener.
        scrollView.setOnScrollStopListener(new MCHorizontalScrollView.ScrollStopListener() {
            @Override
            public void onScrolledToStart() {
                leftDivider.setVisibility(View.GONE);
                rightDivider.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToEnd() {
                leftDivider.setVisibility(View.VISIBLE);
                rightDivider.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledToMiddle() {
                leftDivider.setVisibility(View.VISIBLE);
                rightDivider.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoScroll() {
                leftDivider.setVisibility(View.GONE);
                rightDivider.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setText(String text) {
        // The text is parsed as HTML, so markup in it is rendered rather than shown literally.
        textView.setText(Html.fromHtml(text));
        // Re-checks scrollability straight away; the pre-draw listener checks again once the new
        // text has been laid out.
        scrollView.canScroll();
    }

    public String getText() {
        return textView.getText().toString();
    }
}
