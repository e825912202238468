/*
 * Loads one page of hot-selling serials for a label and returns a CursorModel of SerialEntity from
 * getCursorModelData. labelId comes from the constructor. Later pages reuse the same object: call
 * setCursor, then call request again.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

//推荐　标签车型
// /api/open/bitauto/recommend/get-hot-sale-serials-by-label.htm
public class BitautoRecommendGetHotSaleSerialsByLabelApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {
    private int labelId;
    private int cursor;//分页加载参数，第一页传 0 ；第二页及之后取返回数据中 cursor 值

    public BitautoRecommendGetHotSaleSerialsByLabelApi(int labelId) {
        this.labelId = labelId;
    }

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap param = new UrlParamMap();
        // A labelId of 0 or less is dropped from the query entirely, so the request then carries
        // no label filter at all.
        if (labelId > 0) {
            param.put("labelId", labelId);
        }
        // The first page's cursor of 0 is never sent; only a positive value appears, for example
        // cursor=25 for a following page.
        if (cursor > 0) {
            param.put("cursor", cursor);
        }
        return getCursorModelData("/api/open/bitauto/recommend/get-hot-sale-serials-by-label.htm", param, SerialEntity.class);
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }
}
