/*
 * Fetches one similar SerialEntity for a cityId and csId fixed in the constructor; the class has
 * no setters.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoRecommendGetSimilarSerialApi extends BitAutoCacheBaseRequestApi<SerialEntity> {

    private String cityId;
    private int csId;

    public BitautoRecommendGetSimilarSerialApi(String cityId, int csId) {
        this.cityId = cityId;
        this.csId = csId;
    }

    @Override
    public SerialEntity request() throws ApiException, HttpException, InternalException {
        // The query string is joined by plain concatenation instead of through UrlParamMap, so a
        // null cityId becomes the text "null". For example, cityId "110" and csId 25 give
        // ?cityId=110&csId=25.
        String param = "?cityId=" + cityId + "&csId=" + csId;
        return getData("/api/open/bitauto/recommend/get-similar-serial.htm" + param, SerialEntity.class);
    }
}
