/*
 * Hot series section that inflates its layout into itself during construction and exposes the
 * FuckRecyclerView vSerialList. Callers fill that list with hot series items.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.FuckRecyclerView;

public class HotSerialView extends LinearLayout {

    FuckRecyclerView serialList;

    public HotSerialView(Context context) {
        this(context, null);
    }

    public HotSerialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSerialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true, the layout becomes children of this LinearLayout, so the
        // findViewById call below finds vSerialList right away.
        LayoutInflater.from(context).inflate(R.layout.mcbd__car_models_hot_serial, this, true);

        serialList = (FuckRecyclerView) findViewById(R.id.vSerialList);
    }

    public FuckRecyclerView getSerialList() {
        return serialList;
    }

}
