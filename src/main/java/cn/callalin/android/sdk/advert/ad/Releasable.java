package cn.callalin.android.sdk.advert.ad;

/**
 * Holds views or listeners that must be let go when its ad closes.
 */
public interface Releasable {
    void release();
}
