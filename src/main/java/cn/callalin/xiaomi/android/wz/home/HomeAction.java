package cn.callalin.xiaomi.android.wz.home;

/**
 * What a HomeRefreshModel asks the home refresh helper to do.
 */
public enum HomeAction {
    SET_REFRESH_LISTENER
}
