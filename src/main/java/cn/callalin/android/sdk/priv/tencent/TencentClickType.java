package cn.callalin.android.sdk.priv.tencent;

/**
 * What a click on a Tencent ad does: open a page, start a download, or could not be told.
 */
public enum TencentClickType {
    OPEN, DOWNLOAD, ERROR
}
