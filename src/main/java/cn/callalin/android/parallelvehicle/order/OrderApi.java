package cn.callalin.android.parallelvehicle.order;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/** Sends sales leads to the sub-app's server. The HTTP path is guessed after the area's other API classes (no file names it). */
class OrderApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    void submit(Order order) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("order", JSON.toJSONString(order)));
        httpPost("/api/open/order/submit.htm", params);
    }
}
