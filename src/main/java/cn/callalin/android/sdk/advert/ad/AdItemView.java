/*
 * Base view for one ad item. Setup stores the ad, item and options, builds an AdItemHandler and
 * then calls the subclass hooks, where layouts fill themselves in. Exposure is reported at most
 * once per setup: drawing, scrolling and matching item events all call triggerView, which fires
 * the view statistic the first time the item is visible enough and not yet marked as viewed. Taps
 * reach onClick, which runs any outside listener and then posts a click event. Touches also feed
 * click location tracking, and a long press runs an egg handler.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdClickRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;

import clicklocation.ClickLocationLogic;
import clicklocation.LocationClickListener;
import clicklocation.LocationClickListenerHost;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.EggLongClickHandler;
import listener.ListenerList;
import viewutil.FixedSize;
import viewutil.VisibilityChecker;

import org.jetbrains.annotations.NotNull;

public abstract class AdItemView extends RelativeLayout implements
        View.OnClickListener,
        AdItemLifecycle,
        LocationClickableView,
        LocationClickListenerHost {

    protected int adViewInnerId;
    protected Ad ad;
    protected AdItem item;
    protected AdOptions adOptions;

    /**
     * Replaced on every setup, so it belongs to the item of the latest setup.
     */
    protected AdItemHandler adItemHandler;

    /**
     * The listener given through setOnClickListener; it is only stored here, because this view
     * itself is the one registered with the framework.
     */
    private OnClickListener outerClickListener;
    /**
     * Created on the first setup and kept for reuse; attaching and detaching register and
     * unregister it.
     */
    private ViewTreeObserver.OnScrollChangedListener changedListener;

    // 广告曝光判定
    private boolean hadDraw;
    private ClickLocationLogic clickLocationLogic;
    /**
     * Holds listeners added through addOnLocationClickListener.
     */
    private ListenerList<LocationClickListener> onClickListenerList = new ListenerList<>();

    public AdItemView(Context context) {
        super(context);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @deprecated The older item-view API: the view is set up for its item at creation.
     */
    @Deprecated
    public AdItemView(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context);
        // setupParams is null on this path.
        setUpAdParams(context, adViewInnerId, ad, item, adOptions, null);
    }

    /**
     * Resetting hadDraw lets a reused view report exposure again for its new item; the handler is
     * rebuilt before the subclass hooks run so they receive it.
     */
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions, AdItemSetup.AdItemSetupParams setupParams) {
        this.item = item;
        hadDraw = false;
        this.ad = ad;
        this.adViewInnerId = adViewInnerId;
        this.adOptions = adOptions;
        this.adItemHandler = new AdItemHandler(adViewInnerId, ad, item, adOptions);

        setClickable(true);
        // 强制让ViewDraw方法执行，这样视图可以正常的上报曝光埋点
        setWillNotDraw(false);

        if (shouldFireDefaultClick()) {
            // The super call is needed because this class's setOnClickListener only stores the
            // outside listener. When shouldFireDefaultClick returns false, the view never
            // registers for taps, so that outside listener is not called either.
            super.setOnClickListener(this);
        }

        setEgg();

        // The listener is kept across setups, so a reused view does not create a second one.
        if (changedListener == null) {
            changedListener = new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    triggerView();
                }
            };
        }
        //noinspection deprecation
        setUpAdParams(context, adViewInnerId, ad, item, EventBusFactory.getBus(), adOptions);
        // 子类处理逻辑
        setUpAdParams(context, ad, item, adItemHandler, adOptions);

        // Created last; a touch arriving before setup skips click location tracking.
        clickLocationLogic = new ClickLocationLogic(this, ad, item, adOptions);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (clickLocationLogic != null) {
            clickLocationLogic.handleTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @deprecated Use {@link #setUpAdParams(Context, Ad, AdItem, AdItemHandler, AdOptions)} as instead;
     */
    @Deprecated
    public void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus dispatcher, AdOptions adOptions) {
        // do nothing
    }

    /**
     * Hook that subclasses override to fill in their views; setup calls it with the same handler
     * this view keeps. It is empty here.
     */
    public void setUpAdParams(Context context, Ad ad, AdItem item, AdItemHandler adItemHandler, AdOptions adOptions) {
    }

    private void setEgg() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new handler is built for each long press from the current options, ad and
                // item, and its result decides whether the press is consumed.
                return new EggLongClickHandler(adOptions, ad, item).handle(AdItemView.this);
            }
        });
    }

    @Override
    public void release() {
        // Clears only the stored outside listener; this view stays the registered click listener,
        // and the long-press handler is kept.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.outerClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // The outside listener runs before the click event is posted.
        if (outerClickListener != null) {
            outerClickListener.onClick(v);
        }
        if (shouldFireDefaultClick()) {
            fireClick();
        }
    }

    /**
     * A subclass that returns false drops both the tap registration in setup and the click event
     * in onClick.
     */
    protected boolean shouldFireDefaultClick() {
        return true;
    }

    protected void fireClick() {
        EventBusFactory.getBus().fireEvent(new EventAdClickRequest(adViewInnerId, ad, item, adOptions));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps repeated attaches from registering the same listener twice.
        getViewTreeObserver().removeOnScrollChangedListener(changedListener);
        getViewTreeObserver().addOnScrollChangedListener(changedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(changedListener);
    }

    @Deprecated
    protected FixedSize measureForFix(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // Returns the measure specs unchanged, and the size helpers below return 0.
        return new FixedSize(widthMeasureSpec, heightMeasureSpec);
    }

    @Deprecated
    protected int calcProxySize(View view, int originSize, boolean isWidth, int size) {
        return 0;
    }

    @Deprecated
    protected int clientAndServerCalc(View view, int originSize, boolean isWidth, int size) {
        return 0;
    }

    @Deprecated
    @Override
    public int getOriginWidth() {
        return 0;
    }

    @Deprecated
    @Override
    public int getOriginHeight() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // setWillNotDraw(false) in setup is what makes this method run, so exposure can be checked
        // on each draw.
        triggerView();
        super.onDraw(canvas);
    }

    /**
     * @deprecated The older item-view API: a view event of an item is handled here.
     */
    @Deprecated
    public void onEventAdItemViewImpl(EventAdItemView e) {
        onEventAdItemView(e);
    }

    /** A view event of this view's item checks whether the item shows now. */
    protected void onEventAdItemView(EventAdItemView e) {
        // The item is matched by identity, not equality, together with the inner view id.
        if (e != null && e.getAdViewInnerId() == adViewInnerId && e.getAdItem() == item) {
            triggerView();
        }
    }

    protected void triggerView() {
        // The check stops on null options or item, on an item already marked as viewed, or on an
        // earlier fire during this setup, and visibility is evaluated last. hadDraw is set before
        // the report, so a draw or scroll during the report cannot fire it again.
        if (adOptions != null && item != null && !item.isViewFired() && !hadDraw && isVisibleNow()) {
            hadDraw = true;
            onFireViewStatistic();
            AdLogger.log(item, "Item visible ,fire!!", AdLogType.INFO);
        }
    }

    protected boolean isVisibleNow() {
        // triggerView has already ensured that item is non-null; the share of the view that must
        // be visible comes from the item's show type percent.
        return VisibilityChecker.isVisible(this, adItemHandler, item.getShowType().getPercent());
    }

    protected void onFireViewStatistic() {
        // Sends the view statistic through this item's handler; subclasses override it to replace
        // the report.
        adItemHandler.fireViewStatisticAndMark();
    }

    protected void fireClickClose(boolean isAutoClose) {
        adItemHandler.fireClickClose(isAutoClose, true);
    }

    @Override
    public void addOnLocationClickListener(@NotNull LocationClickListener listener) {
        onClickListenerList.add(listener);
    }

    /**
     * Empty here; AdItemViewGridImpl reads its UI configuration from the options instead.
     */
    public void setUIConfig(AdUIConfig uiConfig) {

    }
}
