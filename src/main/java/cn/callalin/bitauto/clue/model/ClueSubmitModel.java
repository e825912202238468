package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.order.OrderType;

/**
 * Data bound by the ClueSubmit presenter.
 */
public class ClueSubmitModel {
    private OrderType orderType;

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }
}
