/*
 * Searches SUV series by a function label and a price range, one page at a time. The caller sets
 * cursor, label and prices, then calls request. It returns a CursorModel of SerialEntity, and each
 * filter is sent only when it is positive.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoSuvSuvSearchByFunctionApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {
    /**
     * Paging position. The default 0 leaves the cursor parameter out of the query.
     */
    private int cursor;
    private int labelId;
    /**
     * Lower price bound, sent under the query name minPrice.
     */
    private int mixPrice;
    private int maxPrice;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap map = new UrlParamMap();
        // Every filter follows the same rule: a value of 0 or less is dropped, so an explicit zero
        // cannot be sent. For example, labelId 0 with maxPrice 30 sends only maxPrice=30.
        if (cursor > 0) {
            map.put("cursor", cursor);
        }
        if (labelId > 0) {
            map.put("labelId", labelId);
        }
        if (mixPrice > 0) {
            map.put("minPrice", mixPrice);
        }
        if (maxPrice > 0) {
            map.put("maxPrice", maxPrice);
        }
        return getCursorModelData("/api/open/bitauto/SUV/suv-search-by-function.htm", map, SerialEntity.class);
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setMixPrice(int mixPrice) {
        this.mixPrice = mixPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
