/*
 * Event carrying a single PriceRange, null unless given, which can be replaced after construction
 * through its setter.
 */
package com.solvino.qichebaojia.lib.rank.event;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.data.PriceRange;

public class MainTabJumpToRankEvent extends Event{

    private PriceRange priceRange = null;

    public MainTabJumpToRankEvent(PriceRange priceRange)
    {
        this.priceRange = priceRange;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }
}
