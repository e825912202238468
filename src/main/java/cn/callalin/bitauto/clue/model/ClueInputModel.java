/*
 * Plain mutable holder for how the clue input form is set up: order type and entrance, series,
 * car, city, and whether a city choice is offered. It carries the same first five fields as
 * ClueHeaderModel, but has no group-buying info and adds the showSelectCity flag. No values are
 * copied between the two classes here.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class ClueInputModel {
    private OrderType orderType;
    private OrderEntrance orderEntrance;
    private SerialEntity serial;
    private CarEntity model;
    private CityEntity city;
    /**
     * Defaults to true, so callers that never call setShowSelectCity leave it on.
     */
    private boolean showSelectCity = true;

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

    public boolean isShowSelectCity() {
        return showSelectCity;
    }

    public void setShowSelectCity(boolean showSelectCity) {
        this.showSelectCity = showSelectCity;
    }
}
