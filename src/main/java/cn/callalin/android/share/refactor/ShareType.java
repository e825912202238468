package cn.callalin.android.share.refactor;

/**
 * 分享内容的形式
 */
public enum ShareType {
    SHARE_WEBPAGE, SHARE_IMAGE
}
