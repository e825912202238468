/*
 * Fetches one SerialEntity for a csId and cityId pair via getData. Both values come from the
 * constructor and can be replaced by the setters before request is called.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

// 推荐　车型竞品

public class BitautoRecommendGetCompeteSerialApi extends BitAutoCacheBaseRequestApi<SerialEntity> {

    private String cityId;
    private int csId;

    public BitautoRecommendGetCompeteSerialApi(String cityId, int csId) {
        this.cityId = cityId;
        this.csId = csId;
    }

    @Override
    public SerialEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap param = new UrlParamMap();
        // csId becomes a string by concatenation, so 0 is sent as "0". cityId is passed to the map
        // as given, with no empty check.
        param.put("csId", "" + csId);
        param.put("cityId", cityId);

        // The reply is parsed as a single entity, not a list, unlike the advert compete request,
        // which uses getArrayData.
        return getData("/api/open/bitauto/recommend/get-compete-serial.htm", param, SerialEntity.class);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }
}
