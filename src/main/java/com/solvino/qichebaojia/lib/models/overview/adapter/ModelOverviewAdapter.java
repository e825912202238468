/*
 * Builds the model overview list by passing four section adapters to CompositeSectionAdapter in
 * this order: dealer prices, second-hand cars, competitors, then news.
 */
package com.solvino.qichebaojia.lib.models.overview.adapter;

import com.solvino.qichebaojia.lib.serials.overview.adapter.CompositeSectionAdapter;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialCompetitorsAdapter;
import com.solvino.qichebaojia.lib.serials.overview.adapter.SerialNewsAdapter;

public class ModelOverviewAdapter extends CompositeSectionAdapter {
    public ModelOverviewAdapter(DealerPriceAdapter dealerPriceAdapter, SecondHandCarsAdapter secondHandCarsAdapter, SerialCompetitorsAdapter competitorsAdapter, SerialNewsAdapter newsAdapter) {
        super(dealerPriceAdapter, secondHandCarsAdapter, competitorsAdapter, newsAdapter);
    }
}
