/*
 * A FrameLayout that inflates the overview score layout and exposes three sections: rating,
 * competing-series count and second-hand count. Each section comes as a value text, a unit view, a
 * "no data" view and a container. Every constructor chains into the three-argument one and so runs
 * init once, which resolves all references before any getter is used. The view sets no text or
 * visibility itself; callers decide per section whether to show the value with its unit or the
 * empty view.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialScoreView extends FrameLayout {
    private TextView rating;
    private View ratingUnit;
    private View noRating;
    private View ratingContainer;
    private TextView competeSerialCount;
    private View competeSerialCountUnit;
    private View noCompeteSerial;
    private View competeSerialsCountContainer;

    private TextView secondhandCount;
    private View secondHandUnit;
    private View noSeconHand;
    private View secondhandContainer;
    private TextView seconhandCountLabel;

    public SerialScoreView(Context context) {
        // Null attrs and then a zero defStyleAttr route every constructor through the same single
        // init call.
        this(context, null);
    }

    public SerialScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * init is protected, so a subclass may override it. An override runs during this class's
     * constructor, before the subclass's own field initializers have run.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, inflate returns this frame itself, so view.findViewById
        // searches this frame's children.
        View view = inflater.inflate(R.layout.mcbd__serial_overview_score, this, true);
        rating = view.findViewById(R.id.rating);
        ratingUnit = view.findViewById(R.id.rating_unit);
        noRating = view.findViewById(R.id.no_rating);
        ratingContainer = view.findViewById(R.id.rating_container);
        competeSerialCount = view.findViewById(R.id.compete_serials_count);
        competeSerialCountUnit = view.findViewById(R.id.compete_serials_count_unit);
        noCompeteSerial = view.findViewById(R.id.no_compete_serials);
        competeSerialsCountContainer = view.findViewById(R.id.compete_serials_count_container);

        secondhandCount = view.findViewById(R.id.secondhand_count);
        secondHandUnit = view.findViewById(R.id.second_count_unit);
        noSeconHand = view.findViewById(R.id.no_secondhand);
        secondhandContainer = view.findViewById(R.id.secondhand_container);
        seconhandCountLabel = view.findViewById(R.id.secondhand_label);
    }

    public TextView getRating() {
        return rating;
    }

    public TextView getCompeteSerialCount() {
        return competeSerialCount;
    }

    public View getCompeteSerialCountUnit() {
        return competeSerialCountUnit;
    }

    /**
     * Only the stored reference is replaced; the view hierarchy is left untouched.
     */
    public void setCompeteSerialCountUnit(View competeSerialCountUnit) {
        this.competeSerialCountUnit = competeSerialCountUnit;
    }

    public View getRatingUnit() {
        return ratingUnit;
    }

    public View getNoRating() {
        return noRating;
    }

    public View getNoCompeteSerial() {
        return noCompeteSerial;
    }

    public View getRatingContainer() {
        return ratingContainer;
    }

    public View getCompeteSerialsCountContainer() {
        return competeSerialsCountContainer;
    }

    public View getSecondhandContainer() {
        return secondhandContainer;
    }

    public View getSecondHandUnit() {
        return secondHandUnit;
    }

    public TextView getSecondhandCount() {
        return secondhandCount;
    }

    public View getNoSeconHand() {
        return noSeconHand;
    }
}
