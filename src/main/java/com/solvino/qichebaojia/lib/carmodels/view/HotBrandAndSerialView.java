/*
 * Hot brand and series block that inflates its layout into itself during construction. It exposes
 * three children: a LinearLayout for ads, a RecyclerView for hot brands and a GridView for hot
 * series. Callers fill each one; this class sets no adapters or data.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

/**
 * 热门品牌车系
 */
public class HotBrandAndSerialView extends FrameLayout {
    //广告
    private LinearLayout advertContainer;
    //热门品牌
    private RecyclerView hotBrandView;
    //热门车系
    private GridView hotSerialView;

    public HotBrandAndSerialView(Context context) {
        this(context, null);
    }

    public HotBrandAndSerialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotBrandAndSerialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // View.inflate attaches the layout under this FrameLayout, so the lookups below find the
        // three children as soon as the constructor runs.
        View.inflate(context, R.layout.mcbd__car_models_hot_brand_and_serial, this);

        advertContainer = (LinearLayout) findViewById(R.id.advert_container);
        hotBrandView = (RecyclerView) findViewById(R.id.hot_brand_view);
        // Hot series use a GridView, unlike the RecyclerView above, so callers need a ListAdapter
        // here and not a RecyclerView.Adapter.
        hotSerialView = (GridView) findViewById(R.id.hot_serial_view);
    }

    public LinearLayout getAdvertContainer() {
        return advertContainer;
    }

    public RecyclerView getHotBrandView() {
        return hotBrandView;
    }

    public GridView getHotSerialView() {
        return hotSerialView;
    }
}
