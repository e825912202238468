package model;

import cn.callalin.android.parallelvehicle.order.OrderType;

/** How a lead form is set up: its order kind, the city it starts with and whether the city row shows. */
public class ClueConfig {
    private OrderType orderType;
    private String cityName;
    private String cityCode;
    private boolean showCity;

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isShowCity() {
        return showCity;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }
}
