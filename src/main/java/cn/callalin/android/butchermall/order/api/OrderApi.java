package cn.callalin.android.butchermall.order.api;

import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.api.bean.ServiceNetwork;
import cn.callalin.android.butchermall.base.api.ButcherBaseApi;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 订单: make an order, read it, delete it, ask a refund; the places to pick the car up.
 */
public class OrderApi extends ButcherBaseApi {

    /** Answers the new order's number. */
    public void createOrder(OrderInfo orderInfo, List<Fee> fees, String previousPageTrace, WeakRefCallback<?, String> callback) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("modelId", String.valueOf(orderInfo.getModel().getId())));
        if (orderInfo.getCarColor() != null) {
            params.add(new NameValuePair("colorId", String.valueOf(orderInfo.getCarColor().getId())));
        }
        params.add(new NameValuePair("userName", orderInfo.getUserName()));
        params.add(new NameValuePair("userPhone", orderInfo.getUserPhone()));
        params.add(new NameValuePair("cityCode", orderInfo.getCityCode()));
        if (orderInfo.getRecommenderPhone() != null) {
            params.add(new NameValuePair("recommenderPhone", orderInfo.getRecommenderPhone()));
        }
        StringBuilder feeNames = new StringBuilder();
        for (int i = 0; fees != null && i < fees.size(); i++) {
            feeNames.append(i == 0 ? "" : ",").append(fees.get(i).getName());
        }
        params.add(new NameValuePair("fees", feeNames.toString()));
        params.add(new NameValuePair("previousPageTrace", previousPageTrace));
        execute(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return httpPost("/api/open/order/create.htm", params).getData().getString("orderNumber");
            }
        }, callback);
    }

    public void getOrderDetail(final String orderNumber, WeakRefCallback<?, OrderInfo> callback) {
        execute(new Callable<OrderInfo>() {
            @Override
            public OrderInfo call() throws Exception {
                return httpGet("/api/open/order/detail.htm?orderNumber=" + encode(orderNumber)).getData(OrderInfo.class);
            }
        }, callback);
    }

    public void deleteOrder(String orderNumber, WeakRefCallback<?, Void> callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orderNumber", orderNumber));
        post("/api/open/order/delete.htm", params, callback);
    }

    public void applyRefund(String orderNumber, String reason, String remark, WeakRefCallback<?, Void> callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orderNumber", orderNumber));
        params.add(new NameValuePair("reason", reason));
        params.add(new NameValuePair("remark", remark));
        post("/api/open/order/refund.htm", params, callback);
    }

    public void getServiceNetworks(final long modelId, final String cityCode, WeakRefCallback<?, List<ServiceNetwork>> callback) {
        execute(new Callable<List<ServiceNetwork>>() {
            @Override
            public List<ServiceNetwork> call() throws Exception {
                return httpGet("/api/open/service-network/list.htm?modelId=" + modelId + "&cityCode=" + encode(cityCode))
                        .getDataArray(ServiceNetwork.class);
            }
        }, callback);
    }
}
