/*
 * Inflates one layout into this RelativeLayout and keeps three text views and one plain view from
 * it. The owner uses the getters to set the total texts and to attach behaviour to the entry view.
 * No state beyond these references is kept.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 总计+总价+整车询价入口 合并到一起
 */
public class TotalCostCompoundView extends RelativeLayout {

    private TextView tvTotal;
    private TextView tvTotalDesc;
    private TextView tvTotalCost;
    private View askFlowPrice;

    public TotalCostCompoundView(Context context) {
        super(context);
        init();
    }

    public TotalCostCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_calculate_view_total, this, true);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvTotalDesc = (TextView) findViewById(R.id.tvTotalDesc);
        tvTotalCost = (TextView) findViewById(R.id.tvTotalCost);
        // Looked up as a plain View, so callers get no TextView methods on it without a cast.
        askFlowPrice = findViewById(R.id.tv_ask_floor_price);
    }

    public TextView getTvTotal() {
        return tvTotal;
    }

    public TextView getTvTotalDesc() {
        return tvTotalDesc;
    }

    public TextView getTvTotalCost() {
        return tvTotalCost;
    }

    public View getAskFlowPrice() {
        return askFlowPrice;
    }
}
