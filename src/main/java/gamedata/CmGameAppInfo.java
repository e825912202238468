package gamedata;

/** What the host app gives CmGameSdk.init: its app id, the game server's host and its settings. */
public class CmGameAppInfo {
    public static class DefaultAppConfig {
    }

    private String appId;
    private String gameHost;
    private String extraInfo;
    private String statConfig;
    private DefaultAppConfig appConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameHost() {
        return gameHost;
    }

    public void setGameHost(String gameHost) {
        this.gameHost = gameHost;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getStatConfig() {
        return statConfig;
    }

    public void setAppConfig(DefaultAppConfig appConfig) {
        this.appConfig = appConfig;
    }
}
