package sollera;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.sdk.model.SolleRaListJsonData;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主认证：用户已认证的车，提交一辆车的认证
 */
public class SolleRaApi extends SaturnApi {

    public List<SolleRaListJsonData> loadCarList(String userId) throws InternalException, ApiException, HttpException {
        return loadCarList(userId, SolleRaListJsonData.class);
    }

    public <T extends SolleRaListJsonData> List<T> loadCarList(String userId, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/owners-certification/car-list.htm?userId=" + userId, type);
    }

    /**
     * 提交认证（id 为空时新建），服务端答复保存后的认证记录
     */
    public SolleRaResponseModel submit(SolleRaResponseModel car, String licenseImageUrl) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (car.getId() != null) {
            params.add(new NameValuePair("id", car.getId()));
        }
        params.add(new NameValuePair("carNo", car.getCarNo()));
        params.add(new NameValuePair("carType", car.getCarType()));
        params.add(new NameValuePair("driverImage", licenseImageUrl));
        return httpPost("/api/open/owners-certification/submit.htm", params).getData(SolleRaResponseModel.class);
    }
}
