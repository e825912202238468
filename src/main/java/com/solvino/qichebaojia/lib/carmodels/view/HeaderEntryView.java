/*
 * Header entry container that inflates its own layout during construction and exposes a single
 * FuckRecyclerView, content_view, for callers to fill with entry items.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.FuckRecyclerView;

public class HeaderEntryView extends LinearLayout {
    FuckRecyclerView content;

    public HeaderEntryView(Context context) {
        this(context, null);
    }

    public HeaderEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.mcbd__car_models_header_entry, this, true);

        // Found through this view, which works because the inflate call above attached the layout
        // as children with attachToRoot true.
        content = (FuckRecyclerView) findViewById(R.id.content_view);
    }

    public FuckRecyclerView getContent() {
        return content;
    }
}
