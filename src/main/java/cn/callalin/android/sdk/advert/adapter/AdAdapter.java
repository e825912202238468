/*
 * Inserts ad rows into a CommonAdapter list as interval views. loadAd asks AdManager for the ads
 * in adOptions and passes this adapter as the listener. onAdLoaded then creates an AdView for each
 * returned item, places it at the item's display order with optional header and bottom dividers,
 * and has AdManager fill each view. The created AdViews and dividers are tracked, so removeAdViews
 * or removeAds can destroy and remove them before a reload or after a dismiss. The loadingAd and
 * loaded flags keep requests from overlapping and let loadAdIfNeed skip the request after a
 * successful load.
 */
package cn.callalin.android.sdk.advert.adapter;

import android.content.Context;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.IdGenerator;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.listener.AdDismissListener;
import cn.callalin.android.sdk.advert.listener.AdListenerManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AdAdapter<DataType, ViewType extends View> extends CommonAdapter<DataType, ViewType> implements AdDataListener {
    /**
     * Per-instance id from IdGenerator, stored as a tag on each AdView this adapter creates so
     * that dismiss events can be matched to their owner.
     */
    private final int myId;
    private List<AdView> adViews = new ArrayList<AdView>();
    /**
     * True from the request in loadAd until onAdLoaded or onReceiveError; while it is set, loadAd
     * sends no second request.
     */
    private boolean loadingAd;
    /**
     * Set only by a successful onAdLoaded and cleared by release; an error leaves it false, so
     * loadAdIfNeed tries again.
     */
    private boolean loaded;
    private AdOptions adOptions;

    public AdAdapter(AdOptions adOptions, Context context) {
        super(context);
        // With null options the field stays null and loadAd never requests anything.
        if (adOptions != null) {
            this.adOptions = adOptions;
            // The caller's options object is changed in place: an unset style becomes FLOW.
            if (adOptions.getStyle() == AdOptions.Style.UNKNOWN) {
                adOptions.setStyle(AdOptions.Style.FLOW);
            }
        }
        myId = IdGenerator.genId();
        // Field initializers run before this body, so the listener is already non-null here, and
        // the adapter keeps it in a field for its whole life.
        AdListenerManager.getInstance().addWeakDismissListener(adDismissListener);
    }

    private List<View> dividers = new ArrayList<View>();

    public interface DividerProvider {
        View createAdHeaderDivider(Context context, int type);

        View createAdBottomDivider(Context context, int type);
    }

    private DividerProvider dividerProvider;

    /**
     * Receives dismiss events for AdViews from any source; only views whose adapter-id tag equals
     * myId are handled, so two adapters on screen do not clear each other's ads.
     */
    private AdDismissListener adDismissListener = new AdDismissListener() {
        public void onAdDismiss(AdView adView, AdItemHandler handler) {
            Object idObject = adView.getTag(R.id.adsdk__adapter_id);
            if (idObject != null && ((Integer) idObject) == myId) {
                AdAdapter.this.onAdDismiss(adView, handler);
            }
        }
    };

    /**
     * By default a single dismiss drops every ad of this adapter, not just the dismissed one;
     * override to change that.
     */
    protected void onAdDismiss(AdView view, AdItemHandler handler) {
        removeAds();
    }

    /**
     * Unlike removeAdViews, this always calls notifyDataSetChanged, even when no ads are tracked.
     */
    public void removeAds() {
        for (AdView adView : adViews) {
            if (adView != null) {
                adView.destroy();
            }
            removeIntervalView(adView);
        }
        // Dividers are removed along with the ads.
        removeDividers();
        adViews.clear();
        notifyDataSetChanged();
    }

    private void removeDividers() {
        for (View divider : dividers) {
            removeIntervalView(divider);
        }
        dividers.clear();
    }

    public synchronized void loadAd() {
        if (!loadingAd) {
            // Views from the previous load are destroyed before the new request, so one adapter
            // never holds two sets of ads.
            removeAdViews();
            if (adOptions != null) {
                loadingAd = true;
                AdManager.getInstance().loadAd(adOptions, this);
            }
        }
    }

    public synchronized void loadAdIfNeed() {
        if (!loaded) {
            loadAd();
        }
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public boolean isLoadingAd() {
        return loadingAd;
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        // Only loadingAd is cleared; loaded and the current ad views are left as they were.
        throwable.printStackTrace();
        loadingAd = false;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
        loadingAd = false;
        loaded = true;
        // Removes views from an earlier load; removeAdViews notifies only if there were any.
        removeAdViews();
        if (CollectionUtils.isNotEmpty(adItemHandlerList)) {
            for (AdItemHandler itemHandler : adItemHandlerList) {
                AdView adView = new AdView(context);
                adView.setTag(R.id.adsdk__adapter_id, myId);
                adViews.add(adView);
                Ad ad = itemHandler.getSingleAdItemAd();
                // An item without ad data is logged and skipped: its view is tracked but no row or
                // divider is inserted for it.
                if (ad == null) {
                    new RuntimeException("广告载入成功，但是无法获取广告数据，广告位：" + adOptions.getAdId()).printStackTrace();
                    continue;
                }
                // The item's display order is used both as the type passed to the divider provider
                // and as the position type passed to addIntervalView.
                int adType = itemHandler.getAdItem().getDisplayOrder();
                View headerDivider = null;
                // Dividers are created per ad, since one view cannot occupy two rows; a throwing
                // provider is logged and the ad is inserted without that divider.
                if (dividerProvider != null) {
                    try {
                        headerDivider = dividerProvider.createAdHeaderDivider(context, adType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (headerDivider != null) {
                    // Header divider, ad and bottom divider are added with the same type, in that
                    // order. For example, a display order of 3 gives three addIntervalView calls
                    // with 3.
                    addIntervalView(headerDivider, adType);
                    dividers.add(headerDivider);
                }
                addIntervalView(adView, adType);
                View bottomDivider = null;
                if (dividerProvider != null) {
                    try {
                        bottomDivider = dividerProvider.createAdBottomDivider(context, adType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bottomDivider != null) {
                    addIntervalView(bottomDivider, adType);
                    dividers.add(bottomDivider);
                }
                // Filling the view with ad content starts only after the view has been placed in
                // the list.
                AdManager.getInstance().loadAd(adView, ad, adOptions, null);
            }
            // One notify covers the whole batch; a null or empty list triggers no notify here.
            notifyDataSetChanged();
        }
    }

    public void release() {
        // Clearing loaded lets a later loadAdIfNeed request ads again.
        loaded = false;
        removeAdViews();
    }

    public void removeAdViews() {
        // Does nothing, not even notify, when no ad views are tracked.
        if (CollectionUtils.isNotEmpty(adViews)) {
            for (AdView adView : adViews) {
                if (adView != null) {
                    adView.destroy();
                    removeIntervalView(adView);
                }
            }
            removeDividers();
            adViews.clear();
            notifyDataSetChanged();
        }
    }

    public DividerProvider getDividerProvider() {
        return dividerProvider;
    }

    public void setDividerProvider(DividerProvider dividerProvider) {
        this.dividerProvider = dividerProvider;
    }
}
