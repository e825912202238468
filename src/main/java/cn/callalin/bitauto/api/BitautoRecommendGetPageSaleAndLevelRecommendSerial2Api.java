/*
 * Requests a page of on-sale serials filtered by level, label and price range. getCursorModelData
 * parses the reply into a CursorModel of SerialEntity. Every filter and both paging values are
 * optional and set through setters. request copies into the query only the strings that pass
 * StringUtils.isNotEmpty and the ints above zero. With nothing set, request sends a bare GET to
 * the endpoint.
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

//推荐　相同级别在售车型
// GET /api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm
public class BitautoRecommendGetPageSaleAndLevelRecommendSerial2Api extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {
    private String level;
    private int labelId;
    /**
     * minPrice and maxPrice are kept as strings and forwarded unparsed; nothing here compares them
     * with each other.
     */
    private String minPrice;
    private String maxPrice;

    private int cursor;//cursor与pageSize不传，按照原始逻辑处理
    private int pageSize;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap path = new UrlParamMap();
        if (StringUtils.isNotEmpty(level)) {
            path.put("level", level);
        }
        // labelId, cursor and pageSize all use 0 to mean "not set", so an explicit 0 can never be
        // sent for any of them.
        if (labelId > 0) {
            path.put("labelId", labelId);
        }
        if (StringUtils.isNotEmpty(minPrice)) {
            path.put("minPrice", minPrice);
        }
        if (StringUtils.isNotEmpty(maxPrice)) {
            path.put("maxPrice", maxPrice);
        }
        // Example: setCursor(40) with pageSize left at 0 sends cursor=40 and no pageSize key.
        if (cursor > 0) {
            path.put("cursor", cursor);
        }
        if (pageSize > 0) {
            path.put("pageSize", pageSize);
        }
        return getCursorModelData("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial2.htm", path, SerialEntity.class);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
