package app.config;

/**
 * Addresses of the attestation server. No file names that server: the host is the placeholder
 * of config.ServerConfig and the paths are guesses; app.net.HttpHelper sends each through the
 * network layer's host override (BaseApi.setHostOverride).
 */
public class ApiUrls {
    public static final String HOST = "http://attestation.example";
    public static final String protocolVersionUrl = HOST + "/api/sdk/protocol-version";
    public static final String sdkRegActivateUrl = HOST + "/api/sdk/reg-activate";
    public static final String envBaseUrl = HOST + "/api/sdk/env-base";
    public static final String sendLogUrl = HOST + "/api/sdk/send-log";
    public static final String getBizTokenUrl = HOST + "/api/face/biz-token";
    public static final String appVerifyForLoanApplyUrl = HOST + "/api/face/verify-for-loan-apply";
    public static final String addDeviceAppInfoUrl = HOST + "/api/sdk/add-device-app-info";
}
