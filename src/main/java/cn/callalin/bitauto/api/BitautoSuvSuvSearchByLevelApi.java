/*
 * Searches SUV series by level and price range, one page at a time, returning a CursorModel of
 * SerialEntity. The caller sets cursor, level and prices, then calls request. Numeric filters are
 * sent only when positive, and level only when it is not empty.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoSuvSuvSearchByLevelApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {
    private int cursor;
    /**
     * Null and "" both leave level out of the query.
     */
    private String level;
    /**
     * Lower price bound, sent under the query name minPrice.
     */
    private int mixPrice;
    private int maxPrice;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap map = new UrlParamMap();
        // A cursor of 0 or less, including the unset default, is omitted. For example, cursor 20
        // with level "suv" and no prices sends just cursor=20 and level=suv.
        if (cursor > 0) {
            map.put("cursor", cursor);
        }
        if (StringUtils.isNotEmpty(level)) {
            map.put("level", level);
        }
        if (mixPrice > 0) {
            map.put("minPrice", mixPrice);
        }
        if (maxPrice > 0) {
            map.put("maxPrice", maxPrice);
        }
        return getCursorModelData("/api/open/bitauto/SUV/suv-search-by-level.htm", map, SerialEntity.class);
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMixPrice(int mixPrice) {
        this.mixPrice = mixPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
