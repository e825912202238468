package cn.callalin.android.im.manager;

/** The chat client's connection to its server, with the (HTML) text the status banner shows. */
public enum MuConnectionStatus {
    CONNECTED("已连接"),
    CONNECTING("正在连接…"),
    DISCONNECTED("连接已断开，请检查网络设置"),
    NETWORK_UNAVAILABLE("当前网络不可用，请检查网络设置"),
    SERVER_INVALID("聊天服务暂不可用"),
    KICKED_OFFLINE_BY_OTHER_CLIENT("账号已在其他设备登录，<u>点此重新连接</u>"),
    TOKEN_INCORRECT("登录已失效，<u>点此重新连接</u>");

    private final String message;

    MuConnectionStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
