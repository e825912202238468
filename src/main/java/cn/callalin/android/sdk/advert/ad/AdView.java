package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdAttached;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdItemClick;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.view.indicator.BannerAdIndicator;
import cn.callalin.android.sdk.advert.view.indicator.DefaultIndicator;

import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The view an ad space is shown in. It stays empty and gone until an ad with items arrives, and
 * goes back to that when loading fails or the ad is closed.
 */
public class AdView extends FrameLayout implements BaseView {

    public interface AdViewListener {
        void onDismiss(EventAdCloseRequest.CloseType closeType);

        void onLeaveApp();
    }

    public interface PageListener {
        void onPageChanged(int position);
    }

    public interface ViewProvider {
        View createNewView();
    }

    /**
     * The dot or title shown for one item in the indicator.
     */
    public static class IndicatorInfo {
        private final AdItem adItem;

        public IndicatorInfo(AdItem adItem) {
            this.adItem = adItem;
        }

        public AdItem getAdItem() {
            return adItem;
        }

        public String getText() {
            return adItem == null ? null : adItem.getTitle();
        }

        public String getLabel() {
            return adItem == null ? null : adItem.getLabel();
        }
    }

    /**
     * One page of the ad: made on first use by its provider. insertLocation: -1 appends, -2
     * prepends, -3 keeps it out of the pages, otherwise the index.
     */
    public static class ViewInfo {
        private final ViewProvider provider;
        private final int insertLocation;
        private final IndicatorInfo indicatorInfo;
        private View createdView;
        private int showDurationMs;
        private boolean showSmooth = true;

        public ViewInfo(ViewProvider provider, int insertLocation) {
            this(provider, insertLocation, null);
        }

        public ViewInfo(ViewProvider provider, int insertLocation, IndicatorInfo indicatorInfo) {
            this.provider = provider;
            this.insertLocation = insertLocation;
            this.indicatorInfo = indicatorInfo;
        }

        public View createNewView() {
            createdView = provider.createNewView();
            return createdView;
        }

        public View getCreatedView() {
            return createdView;
        }

        public int getInsertLocation() {
            return insertLocation;
        }

        public IndicatorInfo getIndicatorInfo() {
            return indicatorInfo;
        }

        public int getShowDurationMs() {
            return showDurationMs;
        }

        public void setShowDurationMs(int showDurationMs) {
            this.showDurationMs = showDurationMs;
        }

        public boolean isShowSmooth() {
            return showSmooth;
        }
    }

    private final int adViewInnerId = IdGenerator.genId();
    private AdContext adContext;
    private AdViewListener adViewListener;
    private AdOptions adOptions;
    private AdItemContainer container;
    private AdContainerLoopManager loopManager;
    private BannerAdIndicator indicator;
    private final List<ViewInfo> customViews = new ArrayList<>();
    private boolean foreverLoop;
    private boolean requestNotIntercept = true;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static AdView newInstance(Context context) {
        return new AdView(context);
    }

    private void init() {
        setVisibility(GONE);
        registerEvents();
    }

    private void registerEvents() {
        EventBusFactory.getBus().registerEvent(EventAdCloseRequest.class, this);
        EventBusFactory.getBus().registerEvent(EventAdItemClick.class, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusFactory.getBus().fireEvent(new EventAdAttached(adViewInnerId));
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }

    public String getIdString() {
        return "[AdView " + adViewInnerId + "]";
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public void setAdContext(AdContext adContext) {
        this.adContext = adContext;
    }

    public void setAdViewListener(AdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    /**
     * Pages loop without end instead of stopping at the last item.
     */
    public void setForeverLoop(boolean foreverLoop) {
        this.foreverLoop = foreverLoop;
    }

    /**
     * false lets the parents take the swipes of the pages.
     */
    public void setRequestNotIntercept(boolean requestNotIntercept) {
        this.requestNotIntercept = requestNotIntercept;
    }

    /**
     * Adds a view of the caller's own as a page (location as in {@link ViewInfo}).
     */
    public void addCustomView(final View view, int insertLocation, boolean refresh) {
        ViewInfo viewInfo = new ViewInfo(new ViewProvider() {
            @Override
            public View createNewView() {
                return view;
            }
        }, insertLocation);
        customViews.add(viewInfo);
        if (container != null) {
            container.addCustomView(viewInfo, refresh);
        }
    }

    void fillLoadingParams(AdOptions options, Random random) {
        this.adOptions = options;
        if (destroyed) {
            destroyed = false;
            registerEvents();
        }
    }

    void onLoadingData(AdOptions options, Random random) {
        fillLoadingParams(options, random);
    }

    void onLoadDataSuc(AdLoader.AdRequestResult result) {
        if (destroyed) {
            return;
        }
        releaseContainer();
        ViewGroup.LayoutParams lp = getLayoutParams() != null ? getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container = AdItemContainerFactory.getInstance().createAdItemContainer(lp, true, getContext(),
                adViewInnerId, result, foreverLoop, adOptions, EventBusFactory.getBus());
        for (ViewInfo viewInfo : customViews) {
            container.addCustomView(viewInfo, false);
        }
        if (!customViews.isEmpty()) {
            container.updateView();
        }
        addView((View) container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Items made just now missed the attach event if this view was already in the window.
        if (isAttachedToWindow()) {
            EventBusFactory.getBus().fireEvent(new EventAdAttached(adViewInnerId));
        }
        if (requestNotIntercept) {
            requestDisallowInterceptTouchEvent(true);
        }
        setVisibility(VISIBLE);
        final List<ViewInfo> pages = container.getViewInfoList();
        indicator = null;
        if (adOptions != null && !adOptions.isAdDotGone()) {
            indicator = new DefaultIndicator();
            indicator.onBuildIndicator(getContext(), adOptions, pages.size());
            if (indicator.getView() != null) {
                addView(indicator.getView());
            }
        }
        loopManager = new AdContainerLoopManager(adViewInnerId, container);
        loopManager.setLoopListener(new AdContainerLoopManager.LoopListener() {
            @Override
            public void onPageChanged(AdContainerLoopManager manager, int current) {
                if (indicator != null && indicator.getView() != null && !pages.isEmpty()) {
                    int position = current % pages.size();
                    indicator.onSelected(position, pages.get(position).getIndicatorInfo());
                }
            }
        });
        loopManager.start();
    }

    void onLoadDataFail(Throwable throwable) {
        AdLogger.e(getIdString() + " load fail: " + throwable);
        releaseContainer();
        setVisibility(GONE);
    }

    private void onCloseRequest(EventAdCloseRequest event) {
        if (event.getAdViewInnerId() == adViewInnerId) {
            doDestroy(event.getCloseType());
        }
    }

    private void onItemClick(EventAdItemClick event) {
        if (event.getAdViewInnerId() == adViewInnerId && adViewListener != null) {
            adViewListener.onLeaveApp();
        }
    }

    /**
     * Closes the ad: the view empties, hides and tells its listener why.
     */
    public void doDestroy(EventAdCloseRequest.CloseType closeType) {
        if (destroyed) {
            return;
        }
        destroyed = true;
        releaseContainer();
        setVisibility(GONE);
        EventBusFactory.getBus().unregisterEvent(EventAdCloseRequest.class, this);
        EventBusFactory.getBus().unregisterEvent(EventAdItemClick.class, this);
        if (adViewListener != null) {
            adViewListener.onDismiss(closeType);
        }
    }

    public void destroy() {
        doDestroy(EventAdCloseRequest.CloseType.HOST_DESTROY);
    }

    private void releaseContainer() {
        if (loopManager != null) {
            loopManager.stop();
            loopManager = null;
        }
        if (container != null) {
            container.release();
            container = null;
        }
        removeAllViews();
    }

    @Override
    public View getView() {
        return this;
    }
}
