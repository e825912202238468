/*
 * Broadcasts ad-dismiss events to registered listeners through a shared singleton. Listeners are
 * held only weakly, so a registrant must keep its own strong reference, or it is silently skipped
 * once collected.
 */
package cn.callalin.android.sdk.advert.listener;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * 广告监听事件管理器:所有监听均为弱引用
 */
public class AdListenerManager {

    private static AdListenerManager instance = new AdListenerManager();

    public static AdListenerManager getInstance() {
        return instance;
    }

    private WeakObjectListHolder<AdDismissListener> dismissListeners = new WeakObjectListHolder<AdDismissListener>();

    /**
     * Null and an instance that is already registered (compared by identity) are ignored.
     */
    public void addWeakDismissListener(AdDismissListener listener) {
        dismissListeners.add(listener);
    }

    public void notifyAdDismiss(final AdView adView, final AdItemHandler adItemHandler) {
        AdLogger.v("【notifyAdDismiss】adId:" + adItemHandler.getAdId() + ",inner:" + adItemHandler.getAdViewInnerId());
        dismissListeners.iterator(new WeakObjectListHolder.IteratorListener<AdDismissListener>() {
            @Override
            public boolean onIterator(AdDismissListener item) throws Exception {
                item.onAdDismiss(adView, adItemHandler);
                return false;
            }
        });
    }
}
