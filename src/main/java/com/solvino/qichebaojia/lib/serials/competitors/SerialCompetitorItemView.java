/*
 * A list row widget that inflates its own layout and exposes its logo, series name, factory and
 * price child views through getters, so a presenter can fill them without knowing the layout.
 */
package com.solvino.qichebaojia.lib.serials.competitors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialCompetitorItemView extends FrameLayout {

    private ImageView logo;
    private TextView serialName;
    private TextView factory;
    private TextView price;

    /**
     * The shorter constructors chain into the three-argument one, so init runs exactly once
     * whichever constructor is used.
     */
    public SerialCompetitorItemView(Context context) {
        this(context, null);
    }

    public SerialCompetitorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialCompetitorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // With attachToRoot true the layout is added to this FrameLayout and the returned view is
        // this view itself, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__serial_competitor_view, this, true);
        logo = (ImageView) view.findViewById(R.id.logo);
        serialName = (TextView) view.findViewById(R.id.serial_name);
        factory = (TextView) view.findViewById(R.id.factory_name);
        price = (TextView) view.findViewById(R.id.serial_price);
    }

    public ImageView getLogo() {
        return logo;
    }

    public TextView getSerialName() {
        return serialName;
    }

    public TextView getFactory() {
        return factory;
    }

    public TextView getPrice() {
        return price;
    }
}
