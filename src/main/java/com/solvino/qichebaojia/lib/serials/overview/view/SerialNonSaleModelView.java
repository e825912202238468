/*
 * A row for a model no longer on sale. It inflates its own layout with the name, transmission,
 * popularity, guide price, a comparison toggle, a second-hand query action and label badges.
 * Unlike SerialModelView, it has no minimum-price, unit, calculate or query-price views. The
 * getters hand the cached children to a binder. init is protected and runs from the constructor.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialNonSaleModelView extends FrameLayout {

    private TextView modeName;
    private TextView transmission;
    private TextView popularity;
    private TextView guidePrice;
    private TextView addToOrRemoveFromPks;
    /**
     * A second-hand query action is offered here in place of the on-sale row's price actions.
     */
    private View querySecondHandCars;

    private TextView newEnergy, taxCut, parallelImport, status;
    private View labels;

    public SerialNonSaleModelView(Context context) {
        this(context, null);
    }

    public SerialNonSaleModelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialNonSaleModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The lookups search this frame after inflation. An id missing from the layout makes its
     * getter return null.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.mcbd__serial_nonsale_model, this, true);
        modeName = findViewById(R.id.model_name);
        transmission = findViewById(R.id.transmission);
        popularity = findViewById(R.id.popularity);
        guidePrice = findViewById(R.id.guide_price);
        addToOrRemoveFromPks = findViewById(R.id.add_to_or_remove_from_pks);
        querySecondHandCars = findViewById(R.id.query_second_hand_cars);
        newEnergy = findViewById(R.id.tv_car_sign_new_energy);
        taxCut = findViewById(R.id.tv_car_sign_tax_cuts);
        parallelImport = findViewById(R.id.tv_car_sign_parallel_import);
        status = findViewById(R.id.tv_car_sign_status);
        labels = findViewById(R.id.labels);
    }

    public TextView getModeName() {
        return modeName;
    }

    public TextView getTransmission() {
        return transmission;
    }

    public TextView getPopularity() {
        return popularity;
    }

    public TextView getGuidePrice() {
        return guidePrice;
    }

    public TextView getAddToOrRemoveFromPks() {
        return addToOrRemoveFromPks;
    }

    public View getQuerySecondHandCars() {
        return querySecondHandCars;
    }

    public View getLabels() {
        return labels;
    }

    /**
     * These two getters return View although the fields are TextViews, so callers need a cast to
     * set their text.
     */
    public View getNewEnergy() {
        return newEnergy;
    }

    public View getTaxCut() {
        return taxCut;
    }

    /**
     * The parallel-import and status badges, by contrast, are returned as TextView.
     */
    public TextView getParallelImport() {
        return parallelImport;
    }

    public TextView getStatus() {
        return status;
    }
}
