/*
 * String constants for the two payment channels; interface fields are implicitly public static
 * final.
 */
package cn.callalin.calmetec.ticket.util;

/**
 * 支付通道
 * 1- 微信
 * 2- 支付宝
 */
public interface PayChannels {

    String WX_PAY_TYPE = "wx"; // 微信支付
    String ALIPAY_PAY_TYPE = "alipay"; // 支付宝支付

}
