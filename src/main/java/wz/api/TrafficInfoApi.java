package wz.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * Per-city traffic information of the home tab: weather, driving restrictions and fuel prices.
 */
public class TrafficInfoApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getJiaoguanHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public ApiResponse getWeather(String cityCode) throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/weather/query.htm?cityCode=" + cityCode);
    }

    public ApiResponse getXianxingQuery(String cityCode) throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/xianxing/query.htm?cityCode=" + cityCode);
    }

    public ApiResponse getXianxingCityList() throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/xianxing/city-list.htm");
    }

    public ApiResponse getOil(String cityCode) throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/oil/query.htm?cityCode=" + cityCode);
    }

    public ApiResponse getOilTrend(String cityCode) throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/oil/trend.htm?cityCode=" + cityCode);
    }
}
