package cn.callalin.android.sdk.advert.ad;

/**
 * User actions on an ad loaded synchronously.
 */
public interface AdActionListener {

    void onAdDismiss();

    void onLeaveApp();
}
