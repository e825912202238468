package cn.callalin.rendavik.android.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.CityManager;

import java.net.URLEncoder;

/**
 * Pages of used cars that match a CarFilter, in a city (the used-car pages' current city when
 * none is given). Prices are sent in 10,000 yuan.
 */
public class CarListApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://usedcar.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public FetchMoreResponse<CarInfo> searchCars(CarFilter filter, FetchMoreRequest request)
            throws InternalException, ApiException, HttpException {
        return getCarList(filter, request, null);
    }

    public FetchMoreResponse<CarInfo> getCarList(CarFilter filter, FetchMoreRequest request, String cityCode)
            throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/car/list.htm?");
        if (cityCode == null) {
            cityCode = CityManager.getInstance().getCityCode(CallalinConfig.getContext());
        }
        append(url, "cityCode", cityCode);
        if (filter != null) {
            append(url, "type", filter.getType());
            append(url, "brand", filter.getCarBrandId());
            append(url, "series", filter.getCarSerial());
            append(url, "minPrice", filter.getMinPrice());
            append(url, "maxPrice", filter.getMaxPrice());
            append(url, "dataSource", filter.getDataSource());
            append(url, "label", filter.getLabel());
            append(url, "sortType", filter.getSortType());
        }
        return httpGetFetchMoreResponse(url, request, CarInfo.class);
    }

    /** Asks for at most limit cars. */
    public FetchMoreResponse<CarInfo> getCarList(CarFilter filter, FetchMoreRequest request, String cityCode, int limit)
            throws InternalException, ApiException, HttpException {
        request.setPageSize(limit);
        return getCarList(filter, request, cityCode);
    }

    private static void append(StringBuilder url, String key, int value) {
        if (value > 0) {
            append(url, key, String.valueOf(value));
        }
    }

    private static void append(StringBuilder url, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (url.charAt(url.length() - 1) != '?') {
            url.append('&');
        }
        try {
            url.append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            url.append(key).append('=').append(value);
        }
    }
}
