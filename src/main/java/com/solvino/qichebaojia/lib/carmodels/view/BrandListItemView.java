/*
 * Brand list row that inflates its own layout during construction and exposes logo, title, series,
 * arrow and circle child views for callers to fill. Because the children exist once any
 * constructor returns, the row can be created directly in code. The header-style views here are
 * different and only work after XML inflation.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 品牌列表item
 */
public class BrandListItemView extends FrameLayout {
    //图标
    private ImageView logoView;
    //标题
    private TextView titleView;
    /**
     * Series text view taken from serial_view; this class never sets its content.
     */
    private TextView serialView;
    //右边箭头
    private ImageView arrowView;
    /**
     * This one is kept as a plain View without a cast, so any widget type under circle_view is
     * accepted.
     */
    private View circleView;

    public BrandListItemView(Context context) {
        this(context, null);
    }

    public BrandListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // View.inflate with this as root attaches the layout's views under this FrameLayout, so
        // the findViewById calls below search them. All three constructors reach this step through
        // the chained this(...) calls.
        View.inflate(context, R.layout.mcbd__car_models_brand_list_item, this);

        logoView = (ImageView) findViewById(R.id.logo_view);
        titleView = (TextView) findViewById(R.id.title_view);
        serialView = (TextView) findViewById(R.id.serial_view);
        arrowView = (ImageView) findViewById(R.id.arrow_view);
        circleView = findViewById(R.id.circle_view);
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSerialView() {
        return serialView;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public View getCircleView() {
        return circleView;
    }
}
