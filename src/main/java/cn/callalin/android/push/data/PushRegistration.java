package cn.callalin.android.push.data;

/**
 * 一个推送通道注册成功后的结果
 */
public class PushRegistration {
    private final String providerName;
    private final String token;
    private final boolean mainChannel;

    public PushRegistration(String providerName, String token, boolean mainChannel) {
        this.providerName = providerName;
        this.token = token;
        this.mainChannel = mainChannel;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getToken() {
        return token;
    }

    public boolean isMainChannel() {
        return mainChannel;
    }
}
