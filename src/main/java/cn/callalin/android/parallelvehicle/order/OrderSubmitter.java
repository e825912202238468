package cn.callalin.android.parallelvehicle.order;

import cn.callalin.android.parallelvehicle.model.entity.db.Order;

/** Hands one filled-in lead to OrderManager, which keeps it until it is sent. */
public class OrderSubmitter {
    public void submit(Order order) {
        OrderManager.getInstance().add(order);
        OrderManager.getInstance().submit();
    }
}
