/*
 * Posts a JSON array of orders to the order endpoint and reports whether the server accepted it.
 * The array comes from the constructor or setOrders. If setCsId and setCarId are called before
 * request, they add optional query parameters to the URL. A successful response that carries a
 * message has that message sent as a statistics event before the success flag is returned.
 */
package cn.callalin.bitauto.api;

import android.net.Uri;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.base.BitAutoCacheBasePostApi;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.alibaba.fastjson.JSONArray;

// 提交线索
public class BitautoOrderOrdersApi extends BitAutoCacheBasePostApi<Boolean> {
    private JSONArray orders;
    private String csId;
    private String carId;

    public BitautoOrderOrdersApi(JSONArray orders) {
        this.orders = orders;
    }

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        // Android's Uri.Builder percent-encodes each appended value, so csId "12" with an empty
        // carId gives /api/open/bitauto/order/orders.htm?csId=12.
        Uri.Builder builder = Uri.parse("/api/open/bitauto/order/orders.htm").buildUpon();
        if (StringUtils.isNotEmpty(csId))
            builder.appendQueryParameter("csId", csId);
        if (StringUtils.isNotEmpty(carId))
            builder.appendQueryParameter("carId", carId);

        // The array is posted under the "orders" key; the base class post method turns it into the
        // request body.
        ApiResponse apiResponse = post(builder.toString(), "orders", orders);
        if (apiResponse.isSuccess()) {
            if (StringUtils.isNotEmpty(apiResponse.getMessage()))
                StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交正常时附带的信息:" + apiResponse.getMessage());
        }
        // The result is isSuccess itself; the logged message never changes the returned value, and
        // an unsuccessful response simply yields false here.
        return apiResponse.isSuccess();
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setOrders(JSONArray orders) {
        this.orders = orders;
    }
}
