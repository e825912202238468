package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;

/**
 * One page of dealer promotion prices, with the cursor of the next page and whether there is one.
 */
public class DealerCarPriceListRsp extends ItemListHolder<DealerCarPriceEntity> {
    public boolean hasMore;
    public String cursor;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
