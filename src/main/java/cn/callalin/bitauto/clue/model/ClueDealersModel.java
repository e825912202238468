/*
 * Plain mutable holder for what the dealer-selection section shows: the order type, local and
 * nearby dealer lists, and a reference price. ClueDealersPresenter.bind reads it and marks the
 * leading dealers in both lists as checked, so the lists held here are changed in place by that
 * call.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;

import java.util.List;

public class ClueDealersModel {
    private OrderType orderType;
    /**
     * Getters hand back this same list object, so checked flags the presenter sets on its entries
     * are visible to whoever built the model.
     */
    private List<DealerEntity> localDealers;// 本市经销商
    private List<DealerEntity> nearDealers;// 周边经销商
    private float referFinalPrice;// 参考成交价(万元), 大于0时才显示

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public List<DealerEntity> getLocalDealers() {
        return localDealers;
    }

    public void setLocalDealers(List<DealerEntity> localDealers) {
        this.localDealers = localDealers;
    }

    public List<DealerEntity> getNearDealers() {
        return nearDealers;
    }

    public void setNearDealers(List<DealerEntity> nearDealers) {
        this.nearDealers = nearDealers;
    }

    public float getReferFinalPrice() {
        return referFinalPrice;
    }

    public void setReferFinalPrice(float referFinalPrice) {
        this.referFinalPrice = referFinalPrice;
    }
}
