package cn.callalin.android.sdk.priv.item.third.config;

/**
 * The kind of third-party ad a config is for; it must match the item's proxy type.
 */
public enum ConfigType {
    startUp
}
