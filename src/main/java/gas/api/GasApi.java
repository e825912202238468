package gas.api;

import cn.callalin.android.core.location.LocationInfo;
import android.net.Uri;

import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.calmetec.sollarel.model.GasOrderModel;
import cn.callalin.calmetec.sollarel.model.OilTypeData;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 加油：附近加油站、油号、加油订单。
 */
public class GasApi extends BaseApi {
    private static final String SORT_DISTANCE = "distance";
    private static final String SORT_PRICE = "price";

    public static String sortByDistance() {
        return SORT_DISTANCE;
    }

    public static String sortByPrice() {
        return SORT_PRICE;
    }

    public static String getDefaultCondition() {
        return SORT_DISTANCE;
    }

    @Override
    protected String getApiHost() {
        return HostConfig.getGoodsHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public OilTypeData fetchOilTypes() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/gas/oil-types.htm" + locationQuery("?"), OilTypeData.class);
    }

    /** data 中有 itemList 与 maxDistance */
    public ApiResponse fetchGasStations(String sort, String oilNo) throws InternalException, ApiException, HttpException {
        String path = "/api/open/gas/station-list.htm?sort=" + Uri.encode(sort == null ? SORT_DISTANCE : sort)
                + "&oilNo=" + Uri.encode(oilNo == null ? "" : oilNo) + locationQuery("&");
        return httpGet(path);
    }

    public List<GasOrderModel> fetchOrderList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/gas/order-list.htm", GasOrderModel.class);
    }

    private static String locationQuery(String separator) {
        LocationInfo location = LocationManager.getLocation();
        if (location == null) {
            return "";
        }
        return separator + "longitude=" + location.getLongitude() + "&latitude=" + location.getLatitude();
    }
}
