/*
 * Wrapper that inflates the car tags layout into itself during construction and exposes the
 * FuckRecyclerView with id vCarTags for callers to attach an adapter to.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.FuckRecyclerView;

public class CarTagsView extends LinearLayout {

    /**
     * Package-private, so classes in this package can read the list directly as well as through
     * getvCarTags.
     */
    FuckRecyclerView vCarTags;

    public CarTagsView(Context context) {
        this(context, null);
    }

    public CarTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true, the inflated content becomes children of this LinearLayout, so
        // the findViewById call below finds vCarTags right away.
        LayoutInflater.from(context).inflate(R.layout.mcbd__car_models_car_tags, this, true);

        vCarTags = (FuckRecyclerView) findViewById(R.id.vCarTags);
    }

    public FuckRecyclerView getvCarTags() {
        return vCarTags;
    }
}
