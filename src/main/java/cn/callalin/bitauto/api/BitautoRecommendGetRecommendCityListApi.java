/*
 * Fetches the recommended city list for a cityCode and carId and returns the raw "data" array of
 * the response, not mapped to entities. Unlike the other requests in this package, it builds the
 * URL itself with UrlParamMap.addUrlParamMap and calls httpGet directly.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSONArray;

/*
获取推荐城市列表
GET /api/open/bitauto/recommend/get-recommend-city-list.htm
 */
public class BitautoRecommendGetRecommendCityListApi extends BitAutoCacheBaseRequestApi<JSONArray> {
    private String cityCode;
    private int carId;

    public BitautoRecommendGetRecommendCityListApi(String cityCode, int carId) {
        this.cityCode = cityCode;
        this.carId = carId;
    }

    @Override
    public JSONArray request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Both values are put unconditionally, with no empty or zero checks.
        urlParamMap.put("cityCode", cityCode);
        urlParamMap.put("carId", carId);
        String path = "/api/open/bitauto/recommend/get-recommend-city-list.htm";
        String url = UrlParamMap.addUrlParamMap(path, urlParamMap);
        // The cache settings come from the Constant singleton, so this call uses whatever cache
        // config it holds at that moment.
        ApiResponse apiResponse = httpGet(Constant.getInstance().getCacheConfig(), url);
        // fastjson's getJSONArray returns null when "data" is absent or null, so callers must
        // handle a null result.
        return apiResponse.getJsonObject().getJSONArray("data");
    }
}
