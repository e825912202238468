/*
 * Finite pager of ad item views, with one page per item of the requested ad. The constructor
 * builds a ViewInfo per item, installs a PagerAdapter that reads viewInfoList directly, wires the
 * page change listener, applies any scroll duration and then lays out the views. viewInfoList is
 * the state everything shares: addCustomView edits it, the adapter sizes and fills pages from it,
 * and getSleepLongMs indexes it by page position.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

class AdItemContainerSlideImpl extends VerticalViewPager implements AdItemContainer {
    private final ViewGroup.LayoutParams layoutParams;
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<AdView.ViewInfo>();
    private final Ad mAd;
    private boolean scrolling;
    private AdView.PageListener pageListener;
    private TouchManager mTouchManager;
    private final AdOptions mAdOptions;


    public AdItemContainerSlideImpl(ViewGroup.LayoutParams layoutParams, boolean loop, Context context,
                                    final int adViewInnerId, final AdLoader.AdRequestResult adRequestResult,
                                    AdOptions adOptions, EventBus eventBus) {
        super(context, adOptions, loop);
        this.layoutParams = layoutParams;
        this.mAd = null == adRequestResult ? null : adRequestResult.ad;
        this.mAdOptions = adOptions;

        mTouchManager = new TouchManager();
        setOnTouchListener(mTouchManager);

        if (this.mAd != null) {
            for (int i = 0; i < this.mAd.getList().size(); i++) {
                final AdItem adItem = this.mAd.getList().get(i);

                // Each view is created lazily by AdItemFactory from the captured item and request
                // result.
                AdView.ViewInfo viewInfo = new AdView.ViewInfo(new AdView.ViewProvider() {
                    @Override
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(getContext(), adViewInnerId, adRequestResult, adItem, mAdOptions);
                    }
                }, i, new AdView.IndicatorInfo(adItem));

                viewInfo.setShowDurationMs(adItem.getShowDurationMs());
                // No refresh here; the single updateView at the end of the constructor lays out
                // every page.
                addCustomView(viewInfo, false);
            }
        }

        // Must be set before updateView runs, because updateView calls
        // getAdapter().notifyDataSetChanged().
        setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses a view already created for this entry and asks the provider only when
                // there is none.
                View itemView = viewInfoList.get(position).getCreatedView();
                if (itemView == null) {
                    itemView = viewInfoList.get(position).createNewView();
                }

                // Detached from any earlier parent so that container.addView does not throw
                // IllegalStateException.
                if (null != itemView.getParent()) {
                    ViewGroup parent = (ViewGroup) itemView.getParent();
                    parent.removeView(itemView);
                }

                container.addView(itemView);
                // The view itself is the page key, matched by identity in isViewFromObject.
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                // The page count follows the list, so pages run from 0 to size - 1 with no
                // wraparound in the adapter.
                return viewInfoList.size();
            }
        });
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        if (adOptions != null && adOptions.getAdItemScrollDurationMs() > 0) {
            // Only positive durations are applied.
            setScrollDuration(adOptions.getAdItemScrollDurationMs());
        }
        updateView();
    }

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() == 0) {
            return;
        }
        // From the last page it returns to the first: with 3 pages, page 2 goes to 0 and page 1
        // goes to 2.
        if (getCurrentItem() == viewInfoList.size() - 1) {
            setCurrentItem(0);
        } else {
            setCurrentItem(getCurrentItem() + 1);
        }
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // Startup ads play one loop; other ads return -1.
        return mAd != null && mAd.isStartup() ? 1 : -1;
    }

    @Override
    public void updateView() {
        // Replaces all child views with newly provided ones, skipping null entries and null views.
        // It then resets to page 0 without animation and notifies the adapter so it re-reads the
        // list size.
        removeAllViews();

        for (AdView.ViewInfo adItemDataWrapper : viewInfoList) {
            if (adItemDataWrapper != null) {
                View itemView = adItemDataWrapper.createNewView();
                if (itemView == null) {
                    AdLogger.e("createNewView is null");
                    continue;
                }
                if (null != itemView.getParent()) {
                    ViewGroup parent = (ViewGroup) itemView.getParent();
                    parent.removeView(itemView);
                }
                addView(itemView, AdvertUtils.convertToPagerLp(layoutParams));
            }
        }

        setCurrentItem(0, false);

        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean refresh) {
        // Uses the same location codes as the endless variant, but a location past the end is
        // logged instead of dropped silently. With 2 entries, 2 appends and 3 only logs, while -4
        // passes the size check and makes add throw IndexOutOfBoundsException.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        } else {
            AdLogger.e("addCustomView error insert location " + viewInfo.getInsertLocation() + ",currentSize is :" + viewInfoList.size());
        }
        if (refresh) {
            // Refreshing rebuilds every page and returns the pager to page 0.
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
        // Releases each created AdItemView, empties the list and notifies the adapter, which then
        // reports zero pages.
        if (viewInfoList != null) {
            for (AdView.ViewInfo cachedItem : viewInfoList) {
                //清理每个页面的widget状态
                View adItemView = cachedItem.getCreatedView();
                if (adItemView != null && adItemView instanceof AdItemView) {
                    ((AdItemView) adItemView).release();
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
        // This variant always reports false.
        return false;
    }

    @Override
    public void setScrollDuration(int scrollDuration) {
        AdvertUtils.setScrollDuration(scrollDuration, this);
    }

    @Override
    public int getScrollDuration() {
        // Returns 250 ms when there are no options, and the option value as set otherwise.
        return mAdOptions == null ? 250 : mAdOptions.getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int position) {
        // The position indexes the list directly, so it must lie between 0 and size - 1.
        return viewInfoList.get(position).getShowDurationMs();
    }
}
