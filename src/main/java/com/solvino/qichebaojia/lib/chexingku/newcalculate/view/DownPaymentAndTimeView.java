/*
 * Inflates one layout into this LinearLayout and keeps references to three of its children, which
 * callers reach through the getters to fill in and wire up. Both constructors run the same
 * inflation, so the children exist as soon as construction ends.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.view.CarCalculateYearSelect;

/**
 * 首付比例滑动组件 和 按揭年限选择组件 合并到一起
 */
public class DownPaymentAndTimeView extends LinearLayout {

    private RelativeLayout rlSfbl;
    private TextView tvMoneyShouFu;
    private CarCalculateYearSelect calculateYearSelect;

    public DownPaymentAndTimeView(Context context) {
        super(context);
        init();
    }

    public DownPaymentAndTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing true attaches the layout's root as a child of this view, which is why the
        // findViewById calls on this view can find the children next.
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_calculate_view_dowpaymentandtime, this, true);
        rlSfbl = (RelativeLayout) findViewById(R.id.rlSfbl);
        tvMoneyShouFu = (TextView) findViewById(R.id.tvMoneyShouFu);
        calculateYearSelect = (CarCalculateYearSelect) findViewById(R.id.carCalculateYearSelect);
    }

    public CarCalculateYearSelect getCalculateYearSelect() {
        return calculateYearSelect;
    }

    /**
     * Only the stored reference changes; the inflated year selector stays in the view tree, so the
     * getter may then return a view that is not the one shown.
     */
    public void setCalculateYearSelect(CarCalculateYearSelect calculateYearSelect) {
        this.calculateYearSelect = calculateYearSelect;
    }

    public RelativeLayout getRlSfbl() {
        return rlSfbl;
    }

    public TextView getTvMoneyShouFu() {
        return tvMoneyShouFu;
    }
}
