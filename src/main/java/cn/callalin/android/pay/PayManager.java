package cn.callalin.android.pay;

/**
 * 支付模块入口；支付结果以 "cn.callalin.android.pay.ACTION_PAY_*" 广播（extra "EXTRA_PAY_REQUEST"）
 */
public class PayManager {
    private static String weChatAppId;

    public static void doInit(String weChatAppId) {
        PayManager.weChatAppId = weChatAppId;
    }
}
