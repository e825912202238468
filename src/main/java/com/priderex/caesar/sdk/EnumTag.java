package com.priderex.caesar.sdk;

/**
 * 标签
 * <p>
 *     <p>
 *       INIT:初始化
 *       REGISTER:注册
 *       LOGIN:登录
 *       MODIFY_PWD:修改密码
 *       IDENTIFY_CODE:图形验证码
 *       CERTIFICATE:开具凭证
 *       TIE_CARD:绑卡
 *       RECHARGE:充值
 *       CASH:提现
 *       TRANSFER:转账
 *       ORDER:下单
 *       PAY:支付
 *       ASSESS:评价
 *       ACTIVATE:启动
 *       POST:提交异常行为
 *       CALL_CAR:网约车/叫车
 *       RECEIVE_ORDER:接单
 *
 *     <p/>
 * <p/>
 */
public enum EnumTag {
    INIT,
    REGISTER,
    LOGIN,
    MODIFY_PWD,
    IDENTIFY_CODE,
    CERTIFICATE,
    TIE_CARD,
    RECHARGE,
    CASH,
    TRANSFER,
    ORDER,
    PAY,
    ASSESS,
    ACTIVATE,
    POST,
    CALL_CAR,
    RECEIVE_ORDER,
    OTHERS
}
