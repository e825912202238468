package cn.callalin.android.push;

/**
 * 推送的处理状态，上报给推送服务器
 */
public enum PushStatus {
    RECEIVE, OPEN, IGNORE, DISABLE, ILLEGAL, REOPEN
}
