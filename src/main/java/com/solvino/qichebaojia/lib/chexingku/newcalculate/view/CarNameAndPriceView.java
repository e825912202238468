/*
 * A compound row that inflates a layout holding the car name, a car-selection area and an editable
 * price field. It exposes those views through getters so owning code can fill and read them.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 第一行车型名称、价格
 */
public class CarNameAndPriceView extends LinearLayout {

    private TextView tvCarName;
    private RelativeLayout rlSelectCar;
    private EditText etLcj;

    public CarNameAndPriceView(Context context) {
        super(context);
        init();
    }

    public CarNameAndPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which is why findViewById can find them right after.
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_calculate_view_namdandprice, this, true);
        tvCarName = (TextView) findViewById(R.id.tvCartypeName);
        rlSelectCar = (RelativeLayout) findViewById(R.id.rlSelectCar);
        etLcj = (EditText) findViewById(R.id.etLcj);
    }

    public EditText getEtLcj() {
        return etLcj;
    }


    public RelativeLayout getRlSelectCar() {
        return rlSelectCar;
    }

    /**
     * Only replaces the stored reference; the view inside the inflated hierarchy is not swapped.
     */
    public void setRlSelectCar(RelativeLayout rlSelectCar) {
        this.rlSelectCar = rlSelectCar;
    }

    public TextView getTvCarName() {
        return tvCarName;
    }
}
