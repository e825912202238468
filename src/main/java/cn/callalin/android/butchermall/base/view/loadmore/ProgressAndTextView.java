/*
 * A load-more footer built from an inflated layout that holds a progress bar and a text label. The
 * constructor inflates the layout into this frame and looks up both children, and the getters hand
 * them out so callers can show or hide them. A click anywhere on the footer calls the refresh
 * listener if one is set, and getView returns the footer itself.
 */
package cn.callalin.android.butchermall.base.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

public class ProgressAndTextView extends FrameLayout implements LoadMoreFooter {
    private ProgressBar progressBar;
    private TextView textView;
    /**
     * May stay null, so the click handler checks it before calling.
     */
    private OnRefreshListener refreshListener;

    public ProgressAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.tufu__progress_and_text, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        textView = (TextView) findViewById(R.id.text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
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

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;

    }

    public View getView() {
        return this;
    }

    /**
     * Ignores the call if the text child was not found in the inflated layout.
     */
    public void setMessage(String message) {
        if (textView != null)
            textView.setText(message);
    }
}
