package cn.callalin.android.pay;

import java.io.Serializable;

/**
 * 一次支付请求；extraData 由业务方带上，用来查询订单
 */
public class PayRequest implements Serializable {
    private String extraData;

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
