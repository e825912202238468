package cn.callalin.android.weizhanglib.data;

import java.io.Serializable;

/**
 * 一种车险方案的报价：类型（热门/全面/基本）、保障范围、实际价和市场价
 */
public class InsuranceItem implements Serializable {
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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }
}
