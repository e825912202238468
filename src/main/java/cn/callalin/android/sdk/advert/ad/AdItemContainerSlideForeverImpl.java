/*
 * Endless, cache-backed pager of ad item views, with one page per item of the requested ad. The
 * constructor wraps each item in a ViewInfo whose provider builds the view through AdItemFactory,
 * then builds the CacheForeverAdapter, applies the scroll duration and lays out the views.
 * viewInfoList is the shared state: addCustomView edits it, the adapter reads it, and
 * getSleepLongMs maps pager positions back into it. A page change listener keeps the scrolling
 * flag and forwards selected positions to the page listener.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

class AdItemContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {

    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;
    private final ViewGroup.LayoutParams layoutParams;
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<AdView.ViewInfo>();
    private final Ad ad;
    private boolean scrolling;
    private AdView.PageListener pageListener;
    private TouchManager touchManager;
    private final AdOptions adOptions;


    public AdItemContainerSlideForeverImpl(ViewGroup.LayoutParams layoutParams, boolean loop, Context context,
                                           final int adViewInnerId, final AdLoader.AdRequestResult adRequestResult,
                                           AdOptions adOptions, EventBus eventBus) {
        super(loop, context, adOptions);
        this.layoutParams = layoutParams;
        this.ad = null == adRequestResult ? null : adRequestResult.ad;
        this.adOptions = adOptions;

        touchManager = new TouchManager();
        setOnTouchListener(touchManager);

        if (this.ad != null) {
            for (int i = 0; i < this.ad.getList().size(); i++) {
                final AdItem adItem = this.ad.getList().get(i);

                // The provider runs only when a view is requested, using the captured item and
                // request result.
                AdView.ViewInfo viewInfo = new AdView.ViewInfo(new AdView.ViewProvider() {
                    @Override
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(getContext(), adViewInnerId, adRequestResult, adItem, AdItemContainerSlideForeverImpl.this.adOptions);
                    }
                }, i, new AdView.IndicatorInfo(adItem));

                viewInfo.setShowDurationMs(adItem.getShowDurationMs());
                // Refresh is false here because updateView lays out every page once at the end of
                // the constructor.
                addCustomView(viewInfo, false);
            }
        }
        updateAdapter();

        // Only positive durations are applied; otherwise the pager keeps its own duration.
        if (null != adOptions && adOptions.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(adOptions.getAdItemScrollDurationMs());
        }
        updateView();
    }

    protected void updateAdapter() {
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfoList) {
            @Override
            public View instantiateView(AdView.ViewInfo adItemDataWrapper, int position) {
                return adItemDataWrapper.createNewView();
            }
        };
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True while a page sits between two positions, and false once the offset returns
                // to 0.
                scrolling = positionOffset == 0 ? false : true;
            }

            @Override
            public void onPageSelected(int position) {
                if (null != pageListener) {
                    pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isTouching() {
        return touchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() == 0) {
            return;
        }
        foreverAdapter.next();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // Startup ads play one loop; other ads return -1.
        return ad != null && ad.isStartup() ? 1 : -1;
    }

    /**
     * Discards all child views and adds one new view per ViewInfo from its provider, in list
     * order; an entry whose provider returns null is logged and skipped.
     */
    @Override
    public void updateView() {
        removeAllViews();

        for (AdView.ViewInfo adItemDataWrapper : viewInfoList) {

            View itemView = adItemDataWrapper.createNewView();
            if (itemView == null) {
                AdLogger.e("createNewView is null");
                continue;
            }
            // A View may have only one parent, so it is detached here; otherwise addView would
            // throw IllegalStateException.
            if (null != itemView.getParent()) {
                ViewGroup parent = (ViewGroup) itemView.getParent();
                parent.removeView(itemView);
            }

            addView(itemView, AdvertUtils.convertToPagerLp(layoutParams));
        }
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Insert location -1 appends, -2 prepends, -3 adds nothing, an index past the end is dropped
     * silently, and any other value inserts at that index. With 2 entries, 2 appends and 5 is
     * ignored, while -4 throws IndexOutOfBoundsException.
     */
    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean refresh) {
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {

        } else if (viewInfo.getInsertLocation() > viewInfoList.size()) {

        } else {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }
        if (refresh) {
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a copy, so callers cannot change the pager's own list.
        return new ArrayList<AdView.ViewInfo>(viewInfoList);
    }

    @Override
    public void release() {
        // The superclass is released first, then each created AdItemView, before the list is
        // emptied and the adapter is notified.
        super.release();
        if (viewInfoList != null) {
            for (AdView.ViewInfo cachedItem : viewInfoList) {
                View adItemView = cachedItem.getCreatedView();
                if (adItemView != null && adItemView instanceof AdItemView) {
                    ((AdItemView) adItemView).release();
                    AdLogger.v("释放AdItemView");
                }
            }
            viewInfoList.clear();

            if (getAdapter() != null)
                getAdapter().notifyDataSetChanged();

            AdLogger.d(getClass().getSimpleName() + " release");
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return true;
    }

    @Override
    public void setScrollDuration(int scrollDuration) {
        AdvertUtils.setScrollDuration(scrollDuration, this);
    }

    @Override
    public int getScrollDuration() {
        // Falls back to 250 ms only when there are no options; otherwise the option value is
        // returned as set.
        return adOptions == null ? 250 : adOptions.getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int position) {
        // The adapter turns the pager position into an index of viewInfoList before that entry's
        // show time is read.
        return viewInfoList.get(foreverAdapter.calculateAdjustPosition(position)).getShowDurationMs();
    }
}
