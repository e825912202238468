/*
 * A competitors section that inflates its layout and exposes one container ViewGroup, into which
 * callers add child views. Nothing is added here, so the section starts with whatever the layout
 * contains.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvino.qichebaojia.lib.R;

public class SerialCompetitorsView extends FrameLayout {

    private ViewGroup competitorsContainer;


    public SerialCompetitorsView(Context context) {
        this(context, null);
    }

    public SerialCompetitorsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialCompetitorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.mcbd__serial_overview_compete_serials, this, true);
        // The cast requires compete_serials_container to be a ViewGroup in the layout; any other
        // view type fails here with a ClassCastException.
        competitorsContainer = (ViewGroup) findViewById(R.id.compete_serials_container);
    }

    public ViewGroup getCompetitorsContainer() {
        return competitorsContainer;
    }
}
