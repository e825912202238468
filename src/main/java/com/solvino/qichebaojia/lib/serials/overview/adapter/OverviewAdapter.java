/*
 * Concatenates the models, related, competitors and news adapters into one sectioned list, their
 * sections following this argument order through the composite's offset mapping.
 */
package com.solvino.qichebaojia.lib.serials.overview.adapter;

public class OverviewAdapter extends CompositeSectionAdapter {

    public OverviewAdapter(SerialModelsAdapter serialModelsAdapter,
                           SerialRelateAdapter relateAdapter,
                           SerialCompetitorsAdapter competitorsAdapter,
                           SerialNewsAdapter serialNewsAdapter) {
        super(serialModelsAdapter, relateAdapter, competitorsAdapter, serialNewsAdapter);
    }
}
