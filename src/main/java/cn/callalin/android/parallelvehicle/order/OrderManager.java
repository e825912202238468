package cn.callalin.android.parallelvehicle.order;

import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.parallelvehicle.model.entity.db.Order;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the sales leads that are not sent yet (in SharedPreferences) and sends them in the
 * background; a lead stays until the server has taken it.
 */
public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();
    private static final String KEY_PENDING = "pending_orders";
    private final ReentrantLock submitLock = new ReentrantLock();
    private volatile boolean submitRequested;
    private OrderApi api = new OrderApi();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("piv__orders", 0);
    }

    synchronized List<Order> getPendingOrders() {
        List<Order> orders = JSON.parseArray(prefs().getString(KEY_PENDING, "[]"), Order.class);
        return orders != null ? orders : new ArrayList<Order>();
    }

    private synchronized void savePendingOrders(List<Order> orders) {
        prefs().edit().putString(KEY_PENDING, JSON.toJSONString(orders)).apply();
    }

    synchronized void add(Order order) {
        List<Order> orders = getPendingOrders();
        orders.add(order);
        savePendingOrders(orders);
    }

    private synchronized void remove(String orderId) {
        List<Order> orders = getPendingOrders();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orderId != null && orderId.equals(orders.get(i).getOrderId())) {
                orders.remove(i);
            }
        }
        savePendingOrders(orders);
    }

    /** Sends every pending lead in the background; a pass already running takes the new ones too. */
    public void submit() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                submitPending();
            }
        });
    }

    /** Retries the leads left unsent (e.g. after the network came back). */
    public void refreshOrders() {
        submit();
    }

    void submitPending() {
        submitRequested = true;
        while (submitRequested && submitLock.tryLock()) {
        try {
            submitRequested = false;
            for (Order order : getPendingOrders()) {
                try {
                    api.submit(order);
                    remove(order.getOrderId());
                } catch (Exception e) {
                    Logger.logException("OrderManager", e);
                }
            }
        } finally {
            submitLock.unlock();
        }
        }
    }
}
