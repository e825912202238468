package query;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import vehicle.VehicleManager;

/**
 * The violation query of one car in one city, with the inputs stored for that car and city
 * (engine number, VIN, ...) under their input names.
 */
public class QueryApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public WeiZhangQueryModel query(StepQueryModel model, String cookie) throws ApiException, HttpException, InternalException {
        try {
            StringBuilder inputs = new StringBuilder();
            for (CityInputEntity input : VehicleManager.getInstance().loadInputs(model.getCarNo(), model.getCarType(), model.getCityCode())) {
                inputs.append('&').append(URLEncoder.encode(input.getInputName(), "UTF-8")).append('=').append(URLEncoder.encode(input.getInputValue(), "UTF-8"));
            }
            return httpGetData("/api/open/query/weizhang.htm?carNo=" + URLEncoder.encode(model.getCarNo(), "UTF-8")
                    + "&carType=" + model.getCarType() + "&cityCode=" + model.getCityCode() + inputs
                    + (cookie == null || cookie.isEmpty() ? "" : "&cookie=" + URLEncoder.encode(cookie, "UTF-8")), WeiZhangQueryModel.class);
        } catch (UnsupportedEncodingException e) {
            throw new InternalException(e);
        }
    }
}
