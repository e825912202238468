package app.weizhang.rank;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 云端车辆列表：查询、保存、删除。
 */
public class VehicleApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public ApiResponse queryVehicles(String cookie) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cookie", cookie));
        return httpPost("/api/open/vehicle/list.htm", params);
    }

    public ApiResponse saveVehicles(String cookie, String vehicles) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("vehicles", vehicles));
        return httpPost("/api/open/vehicle/save.htm", params);
    }

    public ApiResponse deleteVehicle(String cookie, String carNo, String carType) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("carNo", carNo));
        params.add(new NameValuePair("carType", carType));
        return httpPost("/api/open/vehicle/delete.htm", params);
    }
}
