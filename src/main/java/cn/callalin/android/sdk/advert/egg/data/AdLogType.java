package cn.callalin.android.sdk.advert.egg.data;

public enum AdLogType {
    DEBUG, INFO, ERROR
}
