package cn.callalin.android.sdk.advert.priv.video;

/**
 * Told when an item's video starts playing, fails, or is released.
 */
public interface VideoPlayListener {
    void onPlay();

    void onFail();

    void onRelease();
}
