/*
 * Entry item view that holds a logo image and a label. Both are found in onFinishInflate among its
 * XML children, and getView returns this view so BaseView presenters can use it. Until inflation
 * finishes, both getters return null.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.R;

public class HeaderEntryItemView extends RelativeLayout implements BaseView {
    /**
     * Package-private fields, readable from this package without the getters.
     */
    ImageView icLogo;

    TextView tvEntry;

    public HeaderEntryItemView(Context context) {
        this(context, null);
    }

    public HeaderEntryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderEntryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        icLogo = (ImageView) findViewById(R.id.icLogo);
        // The label is looked up by the id name, not an id named after the field, so the item
        // layout must define R.id.name.
        tvEntry = (TextView) findViewById(R.id.name);
    }

    @Override
    public View getView() {
        return this;
    }

    public ImageView getIcLogo() {
        return icLogo;
    }

    public TextView getTvEntry() {
        return tvEntry;
    }
}
