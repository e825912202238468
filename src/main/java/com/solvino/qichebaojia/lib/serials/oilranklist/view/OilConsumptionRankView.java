package com.solvino.qichebaojia.lib.serials.oilranklist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;

/**
 * Compound view that inflates its own layout and exposes the list inside it; the layout must
 * contain a view with id scroll of type ListViewSimple or the cast fails.
 */
public class OilConsumptionRankView extends LinearLayout {
    private ListViewSimple scroll;

    public OilConsumptionRankView(Context context) {
        this(context, null);
    }

    public OilConsumptionRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OilConsumptionRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaches the inflated layout to this view, so its children become direct children and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.bj__cxk_cx_oil_consumption_rank_view_ly, this, true);
        scroll = (ListViewSimple) findViewById(R.id.scroll);
    }

    /**
     * Returns null only if the layout lacks the scroll id.
     */
    public ListViewSimple getScroll() {
        return scroll;
    }
}
