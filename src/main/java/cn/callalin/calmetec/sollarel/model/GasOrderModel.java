/*
 * A plain data holder for one fuel order. Every field, amounts and times included, is kept as a
 * String exactly as received, so callers must parse values before any arithmetic or comparison.
 */
package cn.callalin.calmetec.sollarel.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 订单model
 */
public class GasOrderModel implements BaseModel, Serializable {
    public String amountDiscounts;//优惠面额
    public String amountGun;//枪上价格
    public String amountPay;// 实际支付
    public String orderTime;//下单时间
    public String city;//市
    public String province;//省
    public String county;//县
    public String couponMoney;//优惠卷面值
    public String gasName;//加油站名称
    public String gunNo;//枪号
    public String logo;//加油站 logo
    public String oilNo;//油品号
    public String orderId;//订单号
    public String refundTime;//退款时间
    public String phone;//用户手机号
    public String priceOfficial;//原价
    public String payType;//支付类型
    public String paySn;//支付号
    public String orderSource;//订单来源
    public String orderStatusName;//订单状态
    public String couponCode;//优惠券码
    /**
     * These last fields carry no notes, but like the rest they are unparsed strings.
     */
    public String couponId;
    public String priceUnit;
    public String priceGun;
    public String payTime;
    public String litre;//加油升数
}
