/*
 * Fetches the hot-brand list for the safe car type service, optionally filtered by a serial id and
 * a price range. Callers set the fields through the setters, then call request, which sends only
 * the filters that hold a value and parses the JSON array into BrandEntity objects.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.BrandEntity;

import java.util.List;

public class BitautoSaveCarTypeBasicGetAllHotBrandApi extends BitAutoCacheBaseRequestApi<List<BrandEntity>> {
    private int serialId;
    private String min;
    private String max;

    @Override
    public List<BrandEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap map = new UrlParamMap();
        // A serialId of zero or less leaves the parameter out. This includes the default 0 when
        // setSerialId is never called.
        if (serialId > 0) {
            map.put("serialId", serialId);
        }
        if (StringUtils.isNotEmpty(min)) {
            map.put("min", min);
        }
        // max is dropped when it is empty or exactly "0", so setMax("0") acts like no upper bound.
        // min has no such "0" check and is sent as given.
        if (StringUtils.isNotEmpty(max) && !"0".equals(max)) {
            map.put("max", max);
        }
        return getArrayData("/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm", map, BrandEntity.class);
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
