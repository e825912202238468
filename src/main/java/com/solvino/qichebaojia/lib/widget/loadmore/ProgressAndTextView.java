/*
 * Progress indicator plus text message that acts as a RefreshableView: a tap anywhere on it calls
 * the registered refresh listener, and setMessage changes the text. Every constructor chains to
 * the three-argument one, which inflates the layout into this view, so the progress bar and the
 * text view exist as soon as construction ends.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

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
    private OnRefreshListener refreshListener;

    public ProgressAndTextView(Context context) {
        this(context, null);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.mcbd__progress_and_text, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        textView = (TextView) findViewById(R.id.text);

        // The listener sits on the whole view; with no refresh listener registered, a tap does
        // nothing.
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

    @Override
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View getView() {
        // The view itself is what a holder should add and show.
        return this;
    }

    @Override
    public void setMessage(String message) {
        if (textView != null) {
            textView.setText(message);
        }
    }
}
