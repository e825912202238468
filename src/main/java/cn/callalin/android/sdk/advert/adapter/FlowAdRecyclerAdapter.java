/*
 * Mixes ads into a RecyclerView adapter's data list as models built by createAdModel, with the ads
 * loaded through AdManager and held by an AdFlowListDataController. A data observer registered in
 * the constructor re-reads the start and end indexes from the subclass and re-places the ads each
 * time the whole data set is reported changed. Ad rows use one fixed view type, are built as
 * AdView wrappers tagged with myId, and are torn down together by removeAds when an ad is
 * dismissed or the adapter is released. The loaded flag lets reloadIfNeed skip the request once
 * ads have arrived.
 */
package cn.callalin.android.sdk.advert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class FlowAdRecyclerAdapter<T extends BaseModel> extends BaseRecyclerAdapter<T> {
    /**
     * Id tagged onto this adapter's AdViews so dismiss events from other adapters are ignored.
     */
    private final int myId;
    private List<AdBaseView> adViews = new ArrayList<AdBaseView>();
    private boolean releaseBeforeReload;
    /**
     * Set when a load succeeds and cleared by removeAds, so a dismiss or release makes
     * reloadIfNeed request ads again.
     */
    private boolean loaded;
    /**
     * Only AdViews whose adapter-id tag equals myId reach onAdDismiss; views without a tag are
     * skipped.
     */
    private AdDismissListener adDismissListener = new AdDismissListener() {
        public void onAdDismiss(AdView adView, AdItemHandler handler) {
            Object idObject = adView.getTag(R.id.adsdk__adapter_id);
            if (idObject != null && ((Integer) idObject) == myId) {
                FlowAdRecyclerAdapter.this.onAdDismiss(adView, handler);
            }
        }
    };

    protected void onAdDismiss(AdView view, AdItemHandler handler) {
        removeAds();
    }

    /**
     * Bridges to the subclass's createAdModel so the controller can build entries of type T.
     */
    private AdFlowListDataController<T> adFlowDataController = new AdFlowListDataController<T>() {
        @Override
        public T createAdModel(Ad ad, AdOptions options) {
            return FlowAdRecyclerAdapter.this.createAdModel(ad, options);
        }
    };

    private AdOptions options;

    public FlowAdRecyclerAdapter(int adId) {
        this(adId, true, false);
    }

    public FlowAdRecyclerAdapter(int adId, boolean isNewStyle) {
        // Both of these constructors load at once.
        this(adId, true, isNewStyle);
    }

    public FlowAdRecyclerAdapter(int adId, boolean loadNow, boolean isNewStyle) {
        this(new AdOptions.Builder(adId).build(), loadNow, isNewStyle);
    }

    public FlowAdRecyclerAdapter(AdOptions options, boolean loadNow, boolean isNewStyle) {
        this.options = options;
        if (this.options != null) {
            // The passed options are changed in place, replacing any style already set in them.
            this.options.setStyle(isNewStyle ? AdOptions.Style.FLOW_NEW : AdOptions.Style.FLOW);
        }
        // Only onChanged is overridden, so ads are re-placed on notifyDataSetChanged but not on
        // range calls such as notifyItemInserted. The observer is registered before the first
        // load, so that load's result is placed.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The indexes are read again on every change, so they can follow the current data
                // size.
                adFlowDataController.setAdStartIndex(onGetAdStartIndex());
                adFlowDataController.setAdEndIndex(onGetAdEndIndex());
                adFlowDataController.pickAd(getData(), FlowAdRecyclerAdapter.this.options);
            }
        });
        if (loadNow && this.options != null) {
            // The request is made before myId and the dismiss listener are set up.
            reload(this.options.getAdId());
        }
        myId = IdGenerator.genId();
        AdListenerManager.getInstance().addWeakDismissListener(adDismissListener);
    }

    protected abstract int onGetAdStartIndex();

    protected int onGetAdEndIndex() {
        // Last index of the data: 10 items give 9, a null list gives 0 and an empty list gives -1.
        return dataList == null ? 0 : dataList.size() - 1;
    }


    @Override
    protected BasePresenter newPresenter(BaseView view, int type) {
        BasePresenter presenter;
        // An ad row may be a bare AdView or an AdBaseView wrapper; in both cases its AdView is
        // tagged with myId.
        if (type == getAdViewType()) {
            if (view instanceof AdView) {
                ((AdView) view).setTag(R.id.adsdk__adapter_id, myId);
                presenter = new FlowAdPresenter((AdView) view);
            } else {
                if (((AdBaseView) view).getAdView() != null) {
                    ((AdBaseView) view).getAdView().setTag(R.id.adsdk__adapter_id, myId);
                }
                presenter = new FlowAdBasePresenter((AdBaseView) view);
            }
        } else {
            presenter = onNewPresenter(view, type);
        }
        return presenter;
    }

    protected abstract BasePresenter onNewPresenter(BaseView view, int type);

    @Override
    protected BaseView newView(ViewGroup parent, int type) {
        BaseView view;
        if (type == getAdViewType()) {
            view = createAdView(parent.getContext());
            // Tracked so that removeAds can destroy it; the list is cleared only in removeAds.
            adViews.add((AdBaseView) view);
        } else {
            view = onNewView(parent, type);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Any AdModel instance in the data becomes an ad row wherever it sits.
        return dataList.get(position) instanceof AdModel ? getAdViewType() : onGetItemViewType(position);
    }

    protected abstract BaseView onNewView(ViewGroup parent, int type);

    protected abstract int onGetItemViewType(int position);

    protected int getAdViewType() {
        // A fixed value far from small content types; subclass view types must not use it.
        return Integer.MAX_VALUE - 1;
    }

    protected AdBaseView createAdView(Context context) {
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
        // Clearing loaded lets reloadIfNeed request ads again after a dismiss or release.
        loaded = false;
        for (AdBaseView adView : adViews) {
            AdView adView2 = adView.getAdView();
            if (adView2 != null) {
                adView2.destroy();
            }
        }
        adViews.clear();
        adFlowDataController.clear();
        // Ad entries are matched by exact class, so subclasses of the ad model class stay in the
        // list; the iterator's remove allows deletion while looping.
        if (CollectionUtils.isNotEmpty(dataList) && adFlowDataController.getAdModelClass() != null) {
            Iterator<T> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                T t = iterator.next();
                if (t.getClass() == adFlowDataController.getAdModelClass()) {
                    iterator.remove();
                }
            }
        }
        // Fires the observer's onChanged, which runs pickAd on the now-cleared controller.
        notifyDataSetChanged();
    }

    @Deprecated
    public void reloadIfNeed(int adId) {
        // The adId argument is ignored; the stored options are used.
        reloadIfNeed();
    }

    @Deprecated
    public void reload(int adId) {
        reload();
    }

    public void reloadIfNeed() {
        // Skips the request only after a successful load; an earlier failure, or a request still
        // in flight, does not stop another request.
        if (!loaded) {
            reload();
        }
    }

    public void reload() {
        if (releaseBeforeReload) {
            release();
        }
        AdManager.getInstance().loadAd(options, new AdDataListener() {
            // A failed load is ignored; loaded stays as it was and the current ads remain.
            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                // Marked loaded before placement, even when the returned list is empty.
                loaded = true;
                adFlowDataController.setAd(adItemHandlerList);
                notifyDataSetChanged();
            }
        });
    }

    protected abstract T createAdModel(Ad ad, AdOptions options);

    public boolean isReleaseBeforeReload() {
        return releaseBeforeReload;
    }

    public void setReleaseBeforeReload(boolean releaseBeforeReload) {
        this.releaseBeforeReload = releaseBeforeReload;
    }

    public int getContentStartIndex() {
        return adFlowDataController.getAdStartIndex();
    }

    public void setContentStartIndex(int contentStartIndex) {
        this.adFlowDataController.setAdStartIndex(contentStartIndex);
    }

    public AdFlowListDataController<T> getAdFlowDataController() {
        return adFlowDataController;
    }
}
