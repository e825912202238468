package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * One insurance quote: its kind, cover and prices.
 */
public class CheXianItem implements Serializable {

    private String type;
    private String scope;
    private int actualPrice;
    private int marketPrice;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }
}
