/*
 * Fetches a page of reduce-price-dealers results as a PageModel of CutPriceResultEntity. Callers
 * configure the instance through the setters and then call request. Request builds a new
 * UrlParamMap each time from the current field values. Optional filters are sent only when they
 * pass their checks; type and limit are sent on every call.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.CutPriceResultEntity;

public class BitautoSafeCarTypeBasicReducePriceDealersApi extends BitAutoCacheBaseRequestApi<PageModel<CutPriceResultEntity>> {

    /**
     * Page size added to every request; no setter changes it.
     */
    private static final int DEFAULT_LIMIT = 10;
    private static final int DEFAULT_TYPE = 4;

    private String cityId;
    private int type;
    private String min;
    private String max;
    private int bsId;
    private int serialId;
    private int page;

    @Override
    public PageModel<CutPriceResultEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();

        if (StringUtils.isNotEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        // type is always sent. An unset field holds 0 and goes out as type=0; only a negative
        // value falls back to DEFAULT_TYPE, e.g. setType(-1) sends type=4.
        if (type >= 0) {
            params.put("type", type);
        } else {
            params.put("type", DEFAULT_TYPE);
        }
        if (StringUtils.isNotEmpty(min)) {
            params.put("min", min);
        }
        if (StringUtils.isNotEmpty(max)) {
            params.put("max", max);
        }
        // bsId and serialId are added only when positive, so their unset 0 default leaves them
        // out.
        if (bsId > 0) {
            params.put("bsId", bsId);
        }
        if (serialId > 0) {
            params.put("serialId", serialId);
        }
        // Page 1 and the unset 0 both omit the parameter, so 2 is the first page value actually
        // sent.
        if (page > 1) {
            params.put("page", page);
        }

        // 当前为固定值
        params.put("limit", DEFAULT_LIMIT);

        return getPageModelData("/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm", params, CutPriceResultEntity.class);
    }


    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setBsId(int bsId) {
        this.bsId = bsId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
