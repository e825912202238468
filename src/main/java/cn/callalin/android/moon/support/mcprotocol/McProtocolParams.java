package cn.callalin.android.moon.support.mcprotocol;

/**
 * mc-protocol 请求里的应用参数
 */
public class McProtocolParams {
    public long appId;
    public String pkgName;
    public String appVersion;
}
