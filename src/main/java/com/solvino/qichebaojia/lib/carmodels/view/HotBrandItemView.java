/*
 * Hot brand item that inflates a logo and name layout during construction and returns itself
 * through getView. Presenters use getView as a BaseView and fill the two children through the
 * getters.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.R;

/**
 * 热门品牌
 */
public class HotBrandItemView extends FrameLayout implements BaseView {
    //logo
    private ImageView hotCarLogoView;
    //名称
    private TextView hotCarNameView;

    public HotBrandItemView(Context context) {
        this(context, null);
    }

    public HotBrandItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotBrandItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as parent but attachToRoot false applies the layout root's layout
        // params for a FrameLayout parent without attaching the view. addView then attaches it
        // with those params, so this class ends up with one child that holds the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__car_models_hot_brand_item, this, false);
        addView(view);

        // The lookups go through the inflated child rather than this; both give the same result,
        // because that child is the only subtree.
        hotCarLogoView = (ImageView) view.findViewById(R.id.hot_car_logo_view);
        hotCarNameView = (TextView) view.findViewById(R.id.hot_car_name_view);
    }

    public ImageView getHotCarLogoView() {
        return hotCarLogoView;
    }

    public TextView getHotCarNameView() {
        return hotCarNameView;
    }

    @Override
    public View getView() {
        return this;
    }
}
