package cn.callalin.android.sdk.priv.item.startup;

/**
 * Events of a shown Baidu splash ad.
 */
public interface StartupAdListener {
    void onAdDismissed();

    void onAdClick();
}
