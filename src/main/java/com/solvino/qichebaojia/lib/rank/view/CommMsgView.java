/*
 * Inflates R.layout.bj__comm_msg into this LinearLayout and keeps the three panels it contains,
 * for loading, network error and no data. The class never shows or hides them itself; callers
 * reach each panel through its getter. Every constructor passes through the three-argument one, so
 * init runs once per instance and the fields are set before any getter is called.
 */
package com.solvino.qichebaojia.lib.rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

/**
 * 一个可重用的组件，用于显示Loading
 */
public class CommMsgView extends LinearLayout{

    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;

    public CommMsgView(Context context) {
        this(context, null);
    }

    public CommMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.bj__comm_msg, this, true);
        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
    }

    public LinearLayout getLlMsgLoading() {
        return llMsgLoading;
    }

    public LinearLayout getLlMsgNetError() {
        return llMsgNetError;
    }

    public LinearLayout getLlMsgNoData() {
        return llMsgNoData;
    }
}
