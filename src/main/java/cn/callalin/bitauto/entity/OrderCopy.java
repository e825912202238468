/*
 * Order subclass built from another Order that copies only the car, dealer and location ids; a
 * null source yields the defaults.
 */
package cn.callalin.bitauto.entity;

public class OrderCopy extends Order {

    public OrderCopy() {
    }

    public OrderCopy(Order order) {
        if (order == null) {
            order = new Order();
        }
        setCarId(order.getCarId());
        setDealerId(order.getDealerId());
        setLocationId(order.getLocationId());
    }
}
