package cn.callalin.android.sdk.advert.ad;

/**
 * Marker of the style settings an item view reads from {@link AdOptions#getUIConfig()}.
 */
public interface AdUIConfig {
}
