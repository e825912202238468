/*
 * Pull-to-refresh frame that swaps between a plain CalmetecPtrHeader and an ad header. An ad
 * position id read from XML triggers an ad load during construction. A loaded ad with an image, a
 * click URL and a positive size is kept and shown in the ad header when the frame is at rest.
 * headerListener forwards every PtrUIHandler callback to whichever header is current, and it
 * switches to the ad header whenever the pull returns to the top at rest. autoRefresh always
 * switches back to the plain header first.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public class CalmetecPtrFrameLayout extends PtrFrameLayout {

    public static final String TAG = CalmetecPtrFrameLayout.class.getSimpleName();

    private CalmetecAdPtrHeader adHeaderView;
    private CalmetecPtrHeader headerView;

    /**
     * Any value at or below 0, including the default -1, means no ad is requested.
     */
    private int adId = -1;

    /**
     * Set only from an ad that passed validation. While it is null, getCurrentHeaderView always
     * returns the plain header and mode switches are ignored.
     */
    @Nullable
    private AdItemHandler adItemHandler = null;
    /**
     * True while the ad header is the installed header view; only setCurrentHeaderViewMode changes
     * it.
     */
    private boolean adMode = false;

    public CalmetecPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public CalmetecPtrFrameLayout(Context context) {
        this(context, null);
    }

    public CalmetecPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void autoRefresh() {
        setCurrentHeaderViewMode(false);
        // autoRefresh(true) runs in a later UI-thread message, after the header swap just above
        // has been applied.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                autoRefresh(true);
            }
        });
    }

    public void setOffsetToRefresh(int offset) {
        // Only the plain header receives this offset.
        headerView.setOffsetToRefresh(offset);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout, 0, 0);
        if (ta != null) {
            adId = ta.getInt(R.styleable.PtrFrameLayout_ptr_header_ad_id, adId);
            ta.recycle();
        }
        // Both headers are built up front, but only the plain one is installed at first.
        adHeaderView = new CalmetecAdPtrHeader(context, attrs);
        headerView = new CalmetecPtrHeader(context, attrs);
        setHeaderView(headerView);
        // A single handler dispatches to the current header, so swapping headers never requires
        // adding or removing handlers.
        addPtrUIHandler(headerListener);
        loadAdIfNeed();
    }

    private void loadAdIfNeed() {
        if (adId <= 0) {
            Logger.d(TAG, "未设置下拉刷新广告ID");
            adMode = false;
            return;
        }
        AdManager.getInstance().loadAd(new AdOptions.Builder(adId).build(), new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandler) {
                if (!CollectionUtils.isEmpty(adItemHandler) && adItemHandler.get(0) != null) {
                    AdItemImages images = adItemHandler.get(0).getAdItemImages();
                    // The ad is kept only if the image URL and click URL are non-empty and both
                    // image dimensions are positive.
                    if (images != null && !StringUtils.isEmpty(images.getImage()) && !StringUtils.isEmpty(adItemHandler.get(0).getClickUrl()) && images.getWidth() > 0 && images.getHeight() > 0) {
                        // The ad is stored even if the frame is mid-pull. In that case the swap
                        // waits until headerListener sees the frame back at position 0 at rest.
                        CalmetecPtrFrameLayout.this.adItemHandler = adItemHandler.get(0);
                        // status 1: the header is at rest
                        if (CalmetecPtrFrameLayout.this.getCurrentStatus() == 1) {
                            setCurrentHeaderViewMode(true);
                            adHeaderView.setAdData(CalmetecPtrFrameLayout.this.adItemHandler);
                        }
                    } else {
                        Logger.d(TAG, "广告位:" + adId + " imageUrl or clickUrl empty");
                    }
                } else {
                    Logger.d(TAG, "广告位:" + adId + " empty");
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                Logger.d(TAG, "广告位:" + adId + " meet Error");
            }
        });
    }

    private PtrUIHandler getCurrentHeaderView() {
        return adItemHandler == null ? headerView : (adMode ? adHeaderView : headerView);
    }

    PtrUIHandler headerListener = new PtrUIHandler() {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            getCurrentHeaderView().onUIReset(frame);
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            getCurrentHeaderView().onUIRefreshPrepare(frame);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            getCurrentHeaderView().onUIRefreshBegin(frame);
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            getCurrentHeaderView().onUIRefreshComplete(frame);
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            getCurrentHeaderView().onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
            // Checked after forwarding, so the header that was current receives this update before
            // any swap.
            if (ptrIndicator.getCurrentPosY() == 0 && status == 1 && adItemHandler != null) {
                setCurrentHeaderViewMode(true);
                adHeaderView.setAdData(adItemHandler);
            }
        }
    };

    private void setCurrentHeaderViewMode(boolean isAdMode) {
        // Returns early without an ad or when already in the requested mode, so repeated calls
        // from position callbacks have no effect.
        if (adItemHandler == null || adMode == isAdMode) {
            return;
        }
        // Both headers are reset before the swap, so the ad header's refreshing flag and arrow
        // state start fresh.
        headerView.onUIReset(this);
        adHeaderView.onUIReset(this);
        View newHeader = adMode ? headerView : adHeaderView;
        View oldHeader = adMode ? adHeaderView : headerView;
        // A view can have only one parent, so both headers are detached from wherever they sit
        // before setHeaderView installs the new one.
        if (oldHeader.getParent() != null) {
            ((ViewGroup) oldHeader.getParent()).removeView(oldHeader);
        }
        if (newHeader.getParent() != null) {
            ((ViewGroup) newHeader.getParent()).removeView(newHeader);
        }
        setHeaderView(newHeader);
        // The mode is recorded only after the new header is installed, and the header choice above
        // is based on the previous mode.
        adMode = isAdMode;
    }
}
