/*
 * Plain mutable holder of the context a clue header needs: order type and entrance, the selected
 * series and car, the city, and group-buying info. Every field starts null and has exactly one
 * getter and setter. Nothing here checks or derives values, so callers must fill in whatever the
 * header reads.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.GroupBuyingInfo;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class ClueHeaderModel {
    private OrderType orderType;
    private OrderEntrance orderEntrance;
    private SerialEntity serial;
    /**
     * Holds a CarEntity that is set separately from serial; nothing here keeps the two consistent.
     */
    private CarEntity model;
    private CityEntity city;
    private GroupBuyingInfo groupBuyingInfo;

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public OrderEntrance getOrderEntrance() {
        return orderEntrance;
    }

    public void setOrderEntrance(OrderEntrance orderEntrance) {
        this.orderEntrance = orderEntrance;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public CityEntity getCity() {
        return city;
    }

    public void setCity(CityEntity city) {
        this.city = city;
    }

    public GroupBuyingInfo getGroupBuyingInfo() {
        return groupBuyingInfo;
    }

    public void setGroupBuyingInfo(GroupBuyingInfo groupBuyingInfo) {
        this.groupBuyingInfo = groupBuyingInfo;
    }
}
