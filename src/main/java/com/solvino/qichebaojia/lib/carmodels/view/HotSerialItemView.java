/*
 * Hot series item view used by HotSerialItemPresenter. It holds a logo, a name and a price view,
 * all found in onFinishInflate among its XML children, and returns itself from getView. The
 * presenter's bind reads all three getters, so it must run only after inflation has finished.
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

/**
 * 热门车系item
 */
public class HotSerialItemView extends RelativeLayout implements BaseView {

    private ImageView icLogo;

    private TextView name;

    private TextView price;

    public HotSerialItemView(Context context) {
        this(context, null);
    }

    public HotSerialItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSerialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children come from the layout this view is declared in, so they can only be found once
     * inflation is complete. The constructors inflate nothing.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        icLogo = (ImageView) findViewById(R.id.icLogo);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
    }

    public ImageView getIcLogo() {
        return icLogo;
    }

    public TextView getName() {
        return name;
    }

    public TextView getPrice() {
        return price;
    }

    @Override
    public View getView() {
        return this;
    }
}
