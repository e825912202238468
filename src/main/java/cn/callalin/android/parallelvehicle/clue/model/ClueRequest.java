package cn.callalin.android.parallelvehicle.clue.model;

import cn.callalin.android.parallelvehicle.order.OrderType;

/** What a lead form asks for: the lead type, the user's city, and whether it is the ask-price page. */
public class ClueRequest {
    private OrderType orderType;
    private String cityName;
    private String cityCode;
    private boolean fromAskPrice;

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

    public boolean isFromAskPrice() {
        return fromAskPrice;
    }

    public void setFromAskPrice(boolean fromAskPrice) {
        this.fromAskPrice = fromAskPrice;
    }
}
