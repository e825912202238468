/*
 * Custom layout that inflates its own content and keeps a handle to the list inside it, which
 * presenters read through the getter.
 */
package com.solvino.qichebaojia.lib.serials.oildetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableListView;

/**
 * View - 油耗详情
 */
public class OilConsumptionDetailView extends LinearLayout {

    private ObservableListView observableListView;

    public OilConsumptionDetailView(Context context) {
        // The shorter constructors chain down to the three-argument one, so init runs once
        // whichever is used.
        this(context, null);
    }

    public OilConsumptionDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OilConsumptionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with attachToRoot true puts the layout under this LinearLayout, so
        // findViewById can find the list; the cast needs the view with id scroll to be an
        // ObservableListView.
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_cx_oil_consumption_detail_view_ly, this, true);
        observableListView = (ObservableListView) findViewById(R.id.scroll);
    }

    public ObservableListView getObservableListView() {
        return observableListView;
    }
}
