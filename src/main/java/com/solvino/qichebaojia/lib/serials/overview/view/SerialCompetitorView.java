/*
 * A single competitor entry: it inflates an item layout holding a logo, a name, a price range and
 * a price unit, and exposes each through a getter for an outside binder to fill. init is protected
 * and runs from the constructor, so an override executes before the subclass's own field
 * initialisers.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialCompetitorView extends FrameLayout {

    private ImageView logo;
    private TextView name;
    private TextView priceRange;
    private TextView priceRangeUnit;

    public SerialCompetitorView(Context context) {
        this(context, null);
    }

    public SerialCompetitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialCompetitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating into this frame makes the following findViewById calls search the item's
        // children.
        LayoutInflater.from(context).inflate(R.layout.mcbd__serial_overview_compete_serials_item, this, true);
        logo = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        priceRange = findViewById(R.id.price_range);
        priceRangeUnit = findViewById(R.id.price_range_unit);
    }

    public ImageView getLogo() {
        return logo;
    }

    public TextView getName() {
        return name;
    }

    /**
     * Price text and its unit are separate views, so a caller can show or hide the unit
     * independently.
     */
    public TextView getPriceRange() {
        return priceRange;
    }

    public TextView getPriceRangeUnit() {
        return priceRangeUnit;
    }
}
