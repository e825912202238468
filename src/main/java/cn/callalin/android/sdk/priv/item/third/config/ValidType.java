package cn.callalin.android.sdk.priv.item.third.config;

/**
 * Whether a third-party config can be loaded: Valid, or which part of it is missing.
 */
public enum ValidType {
    Valid, NotProxy, OtherPlatform, NoAppId, NoPlacementId
}
