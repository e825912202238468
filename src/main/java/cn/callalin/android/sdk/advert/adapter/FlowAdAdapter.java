/*
 * Mixes ad models into the data list of a BaseListAdapter. reload asks AdManager for the ads in
 * options and hands the returned items to an AdFlowListDataController. Every notifyDataSetChanged
 * then lets that controller place ad models into data, built through createAdModel, before the
 * list redraws. Rows holding an AdModel get one extra view type after the subclass's own types;
 * they are built as AdView wrappers and tagged with myId so that dismiss events reach this
 * adapter. removeAds destroys those views, clears the controller and strips ad models from data.
 */
package cn.callalin.android.sdk.advert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdFlowListDataController;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.ad.IdGenerator;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.listener.AdDismissListener;
import cn.callalin.android.sdk.advert.listener.AdListenerManager;
import cn.callalin.android.sdk.advert.model.AdModel;
import cn.callalin.android.sdk.advert.presenter.FlowAdBasePresenter;
import cn.callalin.android.sdk.advert.presenter.FlowAdPresenter;
import cn.callalin.android.sdk.advert.view.AdBaseView;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 1.列表item数据源更新以后一定要手动调用notifyDataSetChanged();
 */
public abstract class FlowAdAdapter<T extends BaseModel> extends BaseListAdapter<T> {
    /**
     * Id tagged onto this adapter's AdViews so the dismiss listener can tell them apart from other
     * adapters' views.
     */
    private final int myId;
    /**
     * Every ad view created by newView, kept so that removeAds can destroy them; entries are
     * dropped only in removeAds.
     */
    private List<AdBaseView> adViews = new ArrayList<AdBaseView>();
    private AdOptions options;
    /**
     * When true, reload first removes all current ads; the default false keeps old ads until new
     * ones arrive.
     */
    private boolean releaseBeforeReload;

    private AdDismissListener adDismissListener = new AdDismissListener() {
        public void onAdDismiss(AdView adView, AdItemHandler handler) {
            Object idObject = adView.getTag(R.id.adsdk__adapter_id);
            if (idObject != null && ((Integer) idObject) == myId) {
                FlowAdAdapter.this.onAdDismiss(adView, handler);
            }
        }
    };

    /**
     * Any dismiss of this adapter's ads removes all of them; subclasses may override this.
     */
    protected void onAdDismiss(AdView view, AdItemHandler handler) {
        removeAds();
    }

    /**
     * Bridges to the subclass's createAdModel so the controller can build list entries of type T
     * for each ad.
     */
    private AdFlowListDataController<T> adFlowDataController = new AdFlowListDataController<T>() {
        @Override
        public T createAdModel(Ad ad, AdOptions options) {
            return FlowAdAdapter.this.createAdModel(ad, options);
        }
    };

    public FlowAdAdapter(int adId) {
        // Loads at once and uses the FLOW style.
        this(adId, true, false);
    }

    public FlowAdAdapter(int adId, boolean loadNow) {
        this(adId, loadNow, false);
    }

    public FlowAdAdapter(int adId, boolean loadNow, boolean isNewStyle) {
        this(new AdOptions.Builder(adId).build(), loadNow, isNewStyle);
    }

    /**
     * The passed options are changed in place: the style is always replaced, overriding any style
     * already set in them.
     */
    public FlowAdAdapter(AdOptions options, boolean loadNow, boolean isNewStyle) {
        this.options = options;
        if (this.options != null) {
            this.options.setStyle(isNewStyle ? AdOptions.Style.FLOW_NEW : AdOptions.Style.FLOW);
        }
        if (loadNow && this.options != null) {
            // The request is made before myId and the dismiss listener are set up, and before any
            // subclass constructor body has run.
            reload(this.options.getAdId());
        }
        myId = IdGenerator.genId();
        AdListenerManager.getInstance().addWeakDismissListener(adDismissListener);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is reserved for ads. For example, 2 content types give a count of 3, with
        // ads as type 2.
        return onGetItemViewTypeCount() + 1;
    }

    @Override
    protected BasePresenter newPresenter(View view, int type) {
        BasePresenter presenter;
        // An ad row may be a bare AdView or an AdBaseView wrapping one; either way its AdView gets
        // this adapter's id tag.
        if (type == getViewAdType()) {
            if (view instanceof AdView) {
                view.setTag(R.id.adsdk__adapter_id, myId);
                presenter = new FlowAdPresenter((AdView) view);
            } else {
                AdBaseView adBaseView = (AdBaseView) view;
                if (adBaseView != null) {
                    AdView adView = adBaseView.getAdView();
                    if (adView != null) {
                        adView.setTag(R.id.adsdk__adapter_id, myId);
                    }
                }
                presenter = new FlowAdBasePresenter((AdBaseView) view);
            }
        } else {
            presenter = onNewPresenter(view, type);
        }
        return presenter;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int type) {
        BaseView view;
        if (type == getViewAdType()) {
            view = createAdView(parent.getContext());
            // Tracked so that removeAds can destroy it; this list only grows until removeAds
            // clears it.
            adViews.add((AdBaseView) view);
        } else {
            view = onNewView(parent, type);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the item's class, so any AdModel instance in data becomes an ad
        // row wherever it sits.
        return data.get(position) instanceof AdModel ? getViewAdType() : onGetItemViewType(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The controller gets the live data list before the base notify, so whatever it places is
        // visible to the redraw.
        adFlowDataController.pickAd(data, options);
        super.notifyDataSetChanged();
    }

    protected AdBaseView createAdView(Context context) {
        // Default ad row: a wrapper whose view and ad view are the same new AdView.
        final AdView adView = AdView.newInstance(context);
        return new AdBaseView() {
            @Override
            public View getView() {
                return adView;
            }

            @Override
            public AdView getAdView() {
                return adView;
            }
        };
    }

    public void release() {
        removeAds();
    }

    public void removeAds() {
        for (AdBaseView adView : adViews) {
            AdView adView2 = adView.getAdView();
            if (adView2 != null) {
                adView2.destroy();
            }
        }
        adViews.clear();
        adFlowDataController.clear();
        // Ad entries are found by exact class, so a subclass of the controller's ad model class is
        // not removed. Removing through the iterator allows deletion while looping.
        if (CollectionUtils.isNotEmpty(data) && adFlowDataController.getAdModelClass() != null) {
            Iterator<T> iterator = data.iterator();
            while (iterator.hasNext()) {
                T t = iterator.next();
                if (t.getClass() == adFlowDataController.getAdModelClass()) {
                    iterator.remove();
                }
            }
        }
        // Goes through the overridden notify, so pickAd runs again, now on the cleared controller.
        notifyDataSetChanged();
    }

    @Deprecated
    public void reload(int adId) {
        // The adId argument is ignored; the options given at construction are used.
        reload();
    }

    public void reload() {
        if (releaseBeforeReload) {
            release();
        }
        // A failed load is ignored and leaves the current ads as they are.
        AdManager.getInstance().loadAd(options, new AdDataListener() {
            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                // The new ads replace those held by the controller and are placed into data by the
                // notify that follows.
                adFlowDataController.setAd(adItemHandlerList);
                notifyDataSetChanged();
            }
        });
    }

    protected abstract T createAdModel(Ad ad, AdOptions options);

    protected abstract int onGetItemViewTypeCount();

    protected abstract int onGetItemViewType(int position);

    protected abstract BasePresenter onNewPresenter(View view, int type);

    protected abstract BaseView onNewView(ViewGroup parent, int type);

    public int getContentStartIndex() {
        return adFlowDataController.getAdStartIndex();
    }

    /**
     * 设置广告位开始显示广告位位置，设置完成之后需要调用notifyDataSetChanged()才能生效
     */
    public void setContentStartIndex(int contentStartIndex) {
        this.adFlowDataController.setAdStartIndex(contentStartIndex);
    }

    protected int getViewAdType() {
        int type = getViewTypeCount() - 1;
        // The ad type is the last view type, so it stays below the type count even when a
        // subclass reports no content view types.
        return type >= 0 ? type : 0;
    }

    public AdFlowListDataController<T> getAdFlowDataController() {
        return adFlowDataController;
    }

    public AdOptions getOptions() {
        return options;
    }

    public boolean isReleaseBeforeReload() {
        return releaseBeforeReload;
    }

    public void setReleaseBeforeReload(boolean releaseBeforeReload) {
        this.releaseBeforeReload = releaseBeforeReload;
    }
}
