/*
 * A frame layout holding a progress bar and a text view, inflated from one layout resource, that
 * LoadMoreView uses as the view for each of its states. The factories there hide the bar or set
 * the caption through the two getters, and a tap anywhere on the frame calls the registered
 * refresh listener, if any.
 */
package com.solvino.qichebaojia.lib.base.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;

public class ProgressAndTextView extends FrameLayout implements RefreshableView {

    private ProgressBar progressBar;
    private TextView textView;
    /**
     * Package-private and null until set; a tap is then ignored.
     */
    OnRefreshListener onRefreshListener;

    public ProgressAndTextView(Context context) {
        // The shorter constructors chain to the three-argument one, so init runs exactly once per
        // instance.
        this(context, null);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Attaching to this frame makes the layout's children its own, which is why findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.mcbd__progress_and_text, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        textView = (TextView) findViewById(R.id.text);

        // The field is read at click time, so a listener set later through setOnRefreshListener
        // still takes effect.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public View getView() {
        // The frame is both the RefreshableView and its own content.
        return this;
    }

    @Override
    public void setMessage(String message) {
        // Guarded in case init has not yet assigned the text view.
        if (textView != null) {
            textView.setText(message);
        }
    }
}
