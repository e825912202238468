package cn.callalin.android.sdk.advert.ad;

/**
 * An item view that must let go of its images and listeners when its ad closes.
 */
public interface AdItemLifecycle extends Releasable {
}
