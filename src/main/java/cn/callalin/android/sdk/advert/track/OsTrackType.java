package cn.callalin.android.sdk.advert.track;

/**
 * Statistic sent to a third party for an item; the name matches the item's statistic type.
 */
public enum OsTrackType {
    view, click, play, downloadStart, downloadFinish, installStart, installFinish, proxyRequestStart
}
