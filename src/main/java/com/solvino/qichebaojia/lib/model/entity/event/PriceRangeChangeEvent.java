package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;

/**
 * Sent when the user's price range changes, so pages keyed by it reload.
 */
public class PriceRangeChangeEvent extends Event {
    public final PriceRange priceRange;

    public PriceRangeChangeEvent(PriceRange priceRange) {
        this.priceRange = priceRange;
    }
}
