package com.solvino.qichebaojia.lib.order;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.api.InquiryPriceAddInquiryApi;
import com.solvino.qichebaojia.lib.db.QcbjzjDB;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class OrderSubmitManager {
    private static final OrderSubmitManager INSTANCE = new OrderSubmitManager();
    private final ReentrantLock submitLock = new ReentrantLock();

    public static OrderSubmitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the stored orders in the background; an order is removed from the table once the
     * server took it, and stays for the next call otherwise.
     */
    public void beginSubmit() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (!submitLock.tryLock()) {
                    return;
                }
                try {
                    for (Order order : QcbjzjDB.getInstance().listOrder()) {
                        submit(order);
                    }
                } finally {
                    submitLock.unlock();
                }
            }
        });
    }

    private void submit(Order order) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orderType", String.valueOf(order.getOrderType())));
        params.add(new NameValuePair("carId", String.valueOf(order.getCarId())));
        params.add(new NameValuePair("serialId", String.valueOf(order.getSerialId())));
        params.add(new NameValuePair("name", order.getName()));
        params.add(new NameValuePair("phone", order.getPhone()));
        params.add(new NameValuePair("gender", String.valueOf(order.getGender())));
        params.add(new NameValuePair("cityCode", order.getCityCode()));
        params.add(new NameValuePair("dealerIds", order.getDealerIds()));
        InquiryPriceAddInquiryApi api = new InquiryPriceAddInquiryApi();
        api.setNameValuePairs(params);
        try {
            api.request();
            QcbjzjDB.getInstance().delOrder(order);
        } catch (Exception e) {
            Logger.logException("OrderSubmitManager", e);
        }
    }
}
