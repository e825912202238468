package cn.callalin.bitauto.data;

import java.io.Serializable;

public class GroupBuyingInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int number;
    private String totalPrice;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
