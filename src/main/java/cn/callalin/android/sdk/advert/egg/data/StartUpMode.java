package cn.callalin.android.sdk.advert.egg.data;

/**
 * Splash layout forced in the debug screens; NORMAL lets the item decide.
 */
public enum StartUpMode {
    NORMAL, LARGE, SMALL
}
