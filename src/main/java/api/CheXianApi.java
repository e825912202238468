package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.calmetec.entity.CheXianJiSuanCar;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 车险计算：按车辆信息取各保险方案报价，data 为方案数组
 */
public class CheXianApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public ApiResponse requestCheXianInfo(CheXianJiSuanCar car) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("carNo", car.getRealCarNo() != null ? car.getRealCarNo() : car.getCarno()));
        params.add(new NameValuePair("carType", car.getCarType()));
        params.add(new NameValuePair("year", String.valueOf(car.getYear())));
        params.add(new NameValuePair("price", String.valueOf(car.getPrice())));
        params.add(new NameValuePair("expiredMonth", String.valueOf(car.getExpiredMonth())));
        params.add(new NameValuePair("gender", car.getGender()));
        params.add(new NameValuePair("carUserName", car.getCarUserName()));
        params.add(new NameValuePair("newCar", String.valueOf(car.isNewCar())));
        params.add(new NameValuePair("phone", car.getPhoneNum()));
        params.add(new NameValuePair("insuranceName", car.getQueryInsuranceName()));
        return httpPost("/api/open/insurance/calculate.htm", params);
    }
}
