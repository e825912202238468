/*
 * Fills a serial summary view from one SerialBasicInfo model. It sets the serial name, a line
 * combining level and displacements, and a price block made of a main price, a unit label and a
 * guide price. bind reads the model once and writes text, typeface, visibility and a click
 * listener into widgets the view exposes through getters. Prices are divided by 10000.0 before
 * formatting. When only a guide price exists, it either moves into the main price slot or is
 * replaced by an upcoming-listing label, depending on the display status.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.graphics.Typeface;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialDisplayStatus;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialSummaryView;
import com.solvino.qichebaojia.lib.utils.PriceUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

public class SerialSummaryPresenter extends BasePresenter<SerialSummaryView, SerialBasicInfo> {


    public SerialSummaryPresenter(SerialSummaryView view) {
        super(view);
    }

    @Override
    public void bind(SerialBasicInfo model) {
        view.getSerialName().setText(model.getSerialName());

        List<String> displacements = model.getDisplacements();
        // An empty level leaves only the displacements joined by two spaces. Otherwise the level
        // stands alone if there are no displacements, or comes first with a bar separator.
        // Example: level "SUV" with displacements ["1.5T", "2.0T"] gives "SUV  |  1.5T  2.0T".
        if (StringUtils.isEmpty(model.getLevel()))
            view.getSerialLevelsAndDisplacements().setText(StringUtils.join(model.getDisplacements(), "  "));
        else
            view.getSerialLevelsAndDisplacements()
                    .setText(CollectionUtils.isEmpty(displacements)
                            ? model.getLevel()
                            : String.format("%s  |  %s", model.getLevel(), StringUtils.join(model.getDisplacements(), "  ")));
        // The listener is set on every bind and replaces any earlier one. It only records a
        // statistics event and does not navigate.
        view.getSerialLevelsAndDisplacements().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(view.getContext(), "车系页级别点击");
            }
        });

        String priceRange = null;
        // Zero in both bounds means there is no price. With more than one car on sale, a range is
        // formatted. Otherwise a single value is formatted, using the minimum if it is nonzero and
        // the maximum if not. Example: min 125000, max 0, one car on sale gives format(12.5).
        if (model.getMinPrice() != 0 || model.getMaxPrice() != 0)
            priceRange = model.getOnSaleCarCount() > 1
                    ? PriceUtils.formatRange(model.getMinPrice() / 10000.0,
                    model.getMaxPrice() / 10000.0)
                    : PriceUtils.format(model.getMinPrice() != 0 ? model.getMinPrice() / 10000.0 : model.getMaxPrice() / 10000.0);

        String guidedPriceRange = null;
        // Guide prices follow the same zero check and the same single-value or range rule as the
        // prices above.
        if (model.getMinGuidePrice() != 0 || model.getMaxGuidePrice() != 0)
            guidedPriceRange = model.getOnSaleCarCount() > 1
                    ? PriceUtils.formatRange(model.getMinGuidePrice() / 10000.0,
                    model.getMaxGuidePrice() / 10000.0)
                    : PriceUtils.format((model.getMinGuidePrice() != 0 ? model.getMinGuidePrice() / 10000.0 : model.getMaxGuidePrice() / 10000.0));
        String priceRangeHolder = null;
        // Only a guide price exists here. An upcoming listing keeps the guide price in its own
        // slot and puts a label in the main slot. Any other status moves the guide price into the
        // main slot, so the same value is not shown twice.
        if (priceRange == null && guidedPriceRange != null) {
            if (model.getDisplayStatus() == SerialDisplayStatus.UPCOMING_LISTING) {
                priceRangeHolder = "即将上市";
            } else {
                // Without a price, the guide price takes the price slot
                priceRange = guidedPriceRange;
                guidedPriceRange = null;
            }
        } else if (priceRange == null && guidedPriceRange == null) priceRangeHolder = "暂无报价";
        // The bundled font is applied only to real prices, so placeholder text keeps the view's
        // existing typeface.
        if (priceRange != null)
            view.getPriceRange()
                    .setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),
                            "fonts/Bitter-Regular.ttf"));
        view.getPriceRange().setText(priceRange != null ? priceRange : priceRangeHolder);
        // The guide price carries its unit inside the text itself, while the main price relies on
        // the separate unit view.
        view.getGuidedPriceRange().setText(guidedPriceRange != null ? guidedPriceRange + "万" : null);
        view.getPriceRange().setVisibility(priceRange != null || priceRangeHolder != null ? View.VISIBLE : View.GONE);
        // The unit is shown only beside a real price, so placeholder labels appear without it.
        view.getPriceRangeUnit().setVisibility(priceRange != null ? View.VISIBLE : View.GONE);
        view.getGuidedPriceRange().setVisibility(guidedPriceRange != null ? View.VISIBLE : View.GONE);
    }
}
