package cn.callalin.android.sdk.advert.ad;

/**
 * Callbacks of an ad shown in an {@link AdView}: loaded, failed (also when the server has no ad),
 * dismissed and the user left the app through a click.
 */
public interface AdListener extends AdDataListener, AdActionListener {

    void onAdDismiss();

    void onLeaveApp();
}
