/*
 * Title block of a model overview. One inflation step caches the model name, the level and
 * displacement line, the price range with its unit, the guided price range and four sign labels
 * for status, tax cut, new energy and parallel import. The only thing the view sets itself is a
 * strike-through on the guided price range. Callers bind text and toggle the sign labels through
 * the getters.
 */
package com.solvino.qichebaojia.lib.models.overview.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 功能描述：车型标题<br>
 */
public class ModelSummaryView extends FrameLayout {

    private TextView modelName;
    private TextView modelLevelAndDisplacement;
    private TextView priceRange;
    private TextView priceRangeUnit;
    private TextView guidedPriceRange;
    private CheckBox favoriteCheckBox;

    private TextView newEnergy;
    private TextView taxCut;
    private TextView status;
    private TextView parallelImport;

    public ModelSummaryView(Context context) {
        this(context, null);
    }

    public ModelSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Because inflate attaches the layout to this frame and returns it, the lookups on view
        // and on this below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__model_overview_summary, this, true);
        modelName = view.findViewById(R.id.model_name);
        modelLevelAndDisplacement = view.findViewById(R.id.model_level_and_displacement);

        status = (TextView) findViewById(R.id.tv_car_sign_status);
        taxCut = (TextView) findViewById(R.id.tv_car_sign_tax_cuts);
        newEnergy = (TextView) findViewById(R.id.tv_car_sign_new_energy);
        parallelImport = (TextView) findViewById(R.id.tv_car_sign_parallel_import);

        priceRange = view.findViewById(R.id.price_range);
        priceRangeUnit = view.findViewById(R.id.price_range_unit);
        guidedPriceRange = view.findViewById(R.id.guided_price_range);
        // Set once at inflation, so the struck-through style holds for whatever text callers later
        // put in this label.
        guidedPriceRange.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
    }

    /**
     * Getters hand out the cached children directly, and callers change their text and visibility
     * in place.
     */
    public TextView getModelName() {
        return modelName;
    }

    public TextView getModelLevelAndDisplacement() {
        return modelLevelAndDisplacement;
    }

    public TextView getPriceRange() {
        return priceRange;
    }

    public TextView getPriceRangeUnit() {
        return priceRangeUnit;
    }

    public TextView getGuidedPriceRange() {
        return guidedPriceRange;
    }

    public CheckBox getFavoriteCheckBox() {
        return favoriteCheckBox;
    }

    public TextView getNewEnergy() {
        return newEnergy;
    }

    public TextView getTaxCut() {
        return taxCut;
    }

    public TextView getStatus() {
        return status;
    }

    public TextView getParallelImport() {
        return parallelImport;
    }

}
