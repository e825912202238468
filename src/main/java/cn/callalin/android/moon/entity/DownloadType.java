package cn.callalin.android.moon.entity;

public enum DownloadType {
    Webview, Market, System
}
