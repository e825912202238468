/*
 * A row for one on-sale model. It inflates a layout with the model name, transmission, popularity,
 * several price views, a comparison toggle, calculate and query-price actions, and label badges.
 * init caches each child once; the getters hand them to a binder, which sets text, visibility and
 * clicks. The row holds no data itself. init is protected and runs from the constructor, so
 * overrides execute before the subclass's own fields are initialised.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialModelView extends FrameLayout {

    private TextView modeName;
    private TextView transmission;
    private TextView popularity;
    /**
     * Minimum price, its unit, the guide price and the no-price text are separate views, so each
     * can be shown or hidden on its own.
     */
    private TextView minPrice;
    private View priceUnit;
    private TextView guidePrice;
    private TextView noPrice;
    private TextView addToOrRemoveFromPks;
    private View calculate;
    private View queryPrice;

    /**
     * The four badges are looked up by their tv_car_sign ids; labels is looked up separately by
     * its own id.
     */
    private TextView newEnergy, taxCut, status, parallelImport;
    private View labels;

    public SerialModelView(Context context) {
        this(context, null);
    }

    public SerialModelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every lookup searches this frame after inflation. An id missing from the layout leaves its
     * field null, and the matching getter then returns null.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.mcbd__serial_model, this, true);
        modeName = findViewById(R.id.model_name);
        transmission = findViewById(R.id.transmission);
        popularity = findViewById(R.id.popularity);
        minPrice = findViewById(R.id.min_price);
        priceUnit = findViewById(R.id.price_unit);
        noPrice = findViewById(R.id.no_price);
        guidePrice = findViewById(R.id.guide_price);
        addToOrRemoveFromPks = findViewById(R.id.add_to_or_remove_from_pks);
        calculate = findViewById(R.id.calculate);
        queryPrice = findViewById(R.id.query_price);
        newEnergy = findViewById(R.id.tv_car_sign_new_energy);
        taxCut = findViewById(R.id.tv_car_sign_tax_cuts);
        status = findViewById(R.id.tv_car_sign_status);
        parallelImport = findViewById(R.id.tv_car_sign_parallel_import);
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

    public TextView getMinPrice() {
        return minPrice;
    }

    public View getPriceUnit() {
        return priceUnit;
    }

    public TextView getGuidePrice() {
        return guidePrice;
    }

    public TextView getNoPrice() {
        return noPrice;
    }

    public TextView getAddToOrRemoveFromPks() {
        return addToOrRemoveFromPks;
    }

    public View getCalculate() {
        return calculate;
    }

    public View getQueryPrice() {
        return queryPrice;
    }

    public View getLabels() {
        return labels;
    }

    public TextView getNewEnergy() {
        return newEnergy;
    }

    public TextView getTaxCut() {
        return taxCut;
    }

    public TextView getParallelImport() {
        return parallelImport;
    }

    public TextView getStatus() {
        return status;
    }
}
