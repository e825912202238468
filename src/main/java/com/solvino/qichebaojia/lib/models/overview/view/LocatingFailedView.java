/*
 * Shows a fixed panel, inflated once from a layout, for the case where locating failed; it has no
 * fields or setters, so everything it shows comes from that layout.
 */
package com.solvino.qichebaojia.lib.models.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solvino.qichebaojia.lib.R;

/**
 * 功能描述：定位失败时显示的视图<br>
 */
public class LocatingFailedView extends FrameLayout {
    public LocatingFailedView(Context context) {
        this(context, null);
    }

    public LocatingFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocatingFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaching to this frame makes the layout's root a child of the view itself.
        LayoutInflater.from(context).inflate(R.layout.mcbd__model_overview_location_failed, this, true);
    }
}
