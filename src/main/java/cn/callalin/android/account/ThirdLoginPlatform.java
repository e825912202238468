package cn.callalin.android.account;

/**
 * 第三方登录平台
 */
public enum ThirdLoginPlatform {
    QQ("qq-space", "正在通过QQ登录..."),
    WECHAT("weixin", "正在通过微信登录...");

    public final String value;
    public final String loginMessage;

    ThirdLoginPlatform(String value, String loginMessage) {
        this.value = value;
        this.loginMessage = loginMessage;
    }

    /**
     * 按平台值或枚举名解析，未知返回 null
     */
    public static ThirdLoginPlatform from(String value) {
        for (ThirdLoginPlatform platform : values()) {
            if (platform.value.equalsIgnoreCase(value) || platform.name().equalsIgnoreCase(value)) {
                return platform;
            }
        }
        return null;
    }
}
