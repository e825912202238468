/*
 * A FrameLayout that inflates the series summary layout and hands out its name,
 * levels-and-displacements, price range, price unit and guided price views for callers to fill.
 * Every constructor chains into init, which looks the views up once and styles the guided price,
 * so callers only need to set text and visibility.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialSummaryView extends FrameLayout {
    private TextView serialName;
    private TextView serialLevelsAndDisplacements;
    private TextView priceRange;
    private View priceRangeUnit;
    private TextView guidedPriceRange;

    public SerialSummaryView(Context context) {
        this(context, null);
    }

    public SerialSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors reach here with null attrs and a zero defStyleAttr.
     */
    public SerialSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the returned view is this frame, so the lookups below search its
        // children.
        View view = inflater.inflate(R.layout.mcbd__serial_overview_summary, this, true);
        serialName = view.findViewById(R.id.serial_name);
        serialLevelsAndDisplacements = view.findViewById(R.id.serial_levels_and_displacements);
        priceRange = view.findViewById(R.id.price_range);
        priceRangeUnit = view.findViewById(R.id.price_range_unit);
        guidedPriceRange = view.findViewById(R.id.guided_price_range);

        // Strike-through is added to the existing paint flags, keeping any set by the layout
        // such as anti-aliasing. The guided price is always drawn struck
        // through.
        guidedPriceRange.setPaintFlags(guidedPriceRange.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public TextView getSerialName() {
        return serialName;
    }

    public TextView getSerialLevelsAndDisplacements() {
        return serialLevelsAndDisplacements;
    }

    public TextView getPriceRange() {
        return priceRange;
    }

    public View getPriceRangeUnit() {
        return priceRangeUnit;
    }

    /**
     * The strike-through lives on this view's paint, so it stays in place when callers replace the
     * text.
     */
    public TextView getGuidedPriceRange() {
        return guidedPriceRange;
    }
}
