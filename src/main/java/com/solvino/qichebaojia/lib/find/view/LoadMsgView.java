/*
 * Wraps the layout shown while the page loads or after loading fails: a loading ImageView, a
 * failure TextView and an error FrameLayout. It only inflates that layout and hands the three
 * children out through getters. The caller decides which to show and when, because this class
 * changes no visibility itself.
 */
package com.solvino.qichebaojia.lib.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 数据加载错误时候的等待视图，菊花+错误说明
 *
 */
public class LoadMsgView extends FrameLayout {

    private FrameLayout errorFl;
    private ImageView ivLoading;
    private TextView tvLoadFailed;

    public LoadMsgView(Context context) {
        this(context, null);
    }

    public LoadMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot set to true, the layout's root becomes a child of this FrameLayout, so
        // the lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_find_load_msg, this, true);

        errorFl = (FrameLayout) findViewById(R.id.errorFl);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        tvLoadFailed = (TextView) findViewById(R.id.tvLoadFailed);
    }

    public FrameLayout getErrorFl() {
        return errorFl;
    }

    public ImageView getIvLoading() {
        return ivLoading;
    }

    public TextView getTvLoadFailed() {
        return tvLoadFailed;
    }
}
