/*
 * Requests a list of serial entries for a given csId and returns them as SerialEntity objects
 * parsed by getArrayData. The optional min and max strings bound the request. csId comes from the
 * constructor or setCsId; min and max are added only when set.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class BitautoRecommendGetAdvertCompeteSerialApi extends BitAutoCacheBaseRequestApi<List<SerialEntity>> {
    private int csId;
    private String max;
    private String min;

    public BitautoRecommendGetAdvertCompeteSerialApi(int csId) {
        this.csId = csId;
    }

    @Override
    public List<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap path = new UrlParamMap();
        // csId is always sent, even when it is 0, because the int field has no unset check.
        path.put("csId", csId);
        // min and max are checked independently. For example, with only max set to "30", the query
        // carries csId and max but no min.
        if (StringUtils.isNotEmpty(min)) {
            path.put("min", min);
        }
        if (StringUtils.isNotEmpty(max)) {
            path.put("max", max);
        }
        return getArrayData("/api/open/bitauto/recommend/get-advert-compete-serial.htm", path, SerialEntity.class);
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
