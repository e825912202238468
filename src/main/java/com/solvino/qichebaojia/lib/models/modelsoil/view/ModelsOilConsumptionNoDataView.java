/*
 * Inflates a layout resource into this LinearLayout and keeps a single ObservableListView from it,
 * handed out through one getter for callers to populate.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableListView;

public class ModelsOilConsumptionNoDataView extends LinearLayout {

    private ObservableListView lvNoDataXiangJie;

    public ModelsOilConsumptionNoDataView(Context context) {
        this(context, null);
    }

    public ModelsOilConsumptionNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelsOilConsumptionNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root with attachToRoot true adds the inflated content as children of
        // this view instead of returning a detached tree.
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_oil_consumption_nodata, this, true);

        // If the layout lacks this id, the field stays null and getLvNoDataXiangJie returns null.
        lvNoDataXiangJie = (ObservableListView) findViewById(R.id.lvNoDataXiangJie);
    }

    public ObservableListView getLvNoDataXiangJie() {
        return lvNoDataXiangJie;
    }
}
