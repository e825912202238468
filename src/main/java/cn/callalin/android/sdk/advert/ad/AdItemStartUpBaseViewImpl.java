/*
 * Base view for a startup (splash) ad that shows a cover image, a skip control and a countdown,
 * then asks for the ad to close. setUpAdParams checks that the options are AdOptionsStartupImpl
 * and takes the widgets from the subclass's find methods. It then sets up the close button, the
 * bottom area, the image, the description and click handling, in that order. Two java.util.Timer
 * countdowns drive closing: a load limit that fires a REQ_AD_TIMEOUT close request unless
 * cancelled, and a show countdown that updates the time text every 100 ms and then fires a
 * SHOW_TIMEOUT close request. In this class the show countdown starts only after the image has
 * loaded and an EventAdAttached with this view's inner id has arrived. release cancels both
 * timers, pending handler posts and the event registration.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.event.AdEventTracker;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdEvent;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.egg.EggLongClickHandler;
import adlayout.StartupViewSize;
import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdAttached;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.ImageLoadListener;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏类型
 * <p>
 * <p>
 * 需要重写 {@link #findImageStartupView()}, {@link #findTimeTextView()}, {@link #findImageBottomView()},
 * {@link #findCloseLayout()} ， {@link #findBottomContainer()}, {@link #findDescriptionTextView()}
 * {@link #findTopContainer()}方法，这些控件都产生于实例真正的布局
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class AdItemStartUpBaseViewImpl extends AdItemView implements AdItemLifecycle {

    /**
     * Main image; image loading, the entry animation and release all act on it.
     */
    private AdImageView imageViewStartup;

    private TextView timeTextView;

    private ViewGroup bottomContainer;

    private View closeLayout;

    private TextView descriptionTextView;

    /**
     * Set by the first click on topContainer and not cleared in this class, so later clicks only
     * log and return.
     */
    private boolean hadClick;

    /**
     * Both flags are needed because image loading and the attach event can finish in either order;
     * whichever comes second starts the show countdown.
     */
    private boolean isMyParentAttached = false;
    private boolean isImageLoaded = false;

    private AdImageView imageBottom;

    private View topContainer;

    /**
     * Show countdown timer; once non-null, startShowFinishCountDown ignores further calls.
     */
    private Timer showFinishCountdownTimer;
    /**
     * One-shot timer for the data loading limit; its own task cancels it and sets it to null after
     * firing, and it is cancelled when the show countdown starts.
     */
    private Timer loadTimeoutCountdownTimer;

    /**
     * Same object as adOptions, cast once in setUpAdParams after the type check.
     */
    private AdOptionsStartupImpl startupConfig;

    /**
     * Handler of the show countdown, kept so release can drop its pending posts, including a
     * delayed close request.
     */
    private Handler showFinishHandler;

    public AdItemStartUpBaseViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpBaseViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpBaseViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 查找主图展示用ImageView
     */
    protected abstract AdImageView findImageStartupView();

    /**
     * 查看倒计时用TextView
     */
    protected abstract TextView findTimeTextView();

    /**
     * 查看底部图片用的ImageView
     */
    protected abstract AdImageView findImageBottomView();

    /**
     * 查找关闭布局的view
     */
    protected abstract View findCloseLayout();

    /**
     * 底部说明栏目控件
     */
    protected abstract TextView findDescriptionTextView();

    /**
     * 底部栏目容器
     */
    protected abstract ViewGroup findBottomContainer();

    /**
     * 顶部栏目容器
     */
    protected abstract View findTopContainer();


    @Override
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, adViewInnerId, ad, item, adOptions, setupParams);
        // On null or wrong options an error is reported and setup stops before any widget lookup
        // or bus registration, so the widget fields stay null.
        if (adOptions == null) {

            AdEventTracker.fireError(this, ad, item, "null options",
                    new NullPointerException());
            return;
        }
        if (!(adOptions instanceof AdOptionsStartupImpl)) {
            RuntimeException e = new IllegalArgumentException(AdItemStartUpBaseViewImpl.class.getSimpleName() + " should have " +
                    "config type of " + AdOptionsStartupImpl.class.getSimpleName() + " not type of " + adOptions.getClass().getSimpleName());
            e.printStackTrace();
            AdEventTracker.fireError(this, ad, item, e.getMessage(),
                    e);
            return;
        }
        EventBusFactory.getBus().registerEvent(EventAdAttached.class, this);
        // The find methods run before the init helpers, which read these fields. Subclasses must
        // return a non-null closeLayout, and a non-null bottomContainer when a bottom view or a
        // max height is configured.
        this.imageViewStartup = findImageStartupView();
        this.timeTextView = findTimeTextView();
        this.imageBottom = findImageBottomView();
        this.closeLayout = findCloseLayout();
        this.bottomContainer = findBottomContainer();
        this.descriptionTextView = findDescriptionTextView();
        this.topContainer = findTopContainer();
        this.startupConfig = (AdOptionsStartupImpl) adOptions;

        initCloseLayout();
        initBottomLayout();
        initImageView();
        initDesc();
        initOthers(item);
    }

    /**
     * Hides the description, then shows it with the item title only when that title is non-empty;
     * does nothing when there is no description view.
     */
    private void initDesc() {
        if (descriptionTextView != null && item != null) {
            descriptionTextView.setVisibility(GONE);
            if (!StringUtils.isEmpty(item.getTitle())) {
                descriptionTextView.setVisibility(VISIBLE);
                descriptionTextView.setText(item.getTitle());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only positive measured sizes are published to the shared StartupViewSize.current, so
        // zero-size passes leave the last real size in place.
        if (topContainer != null &&
                topContainer.getMeasuredWidth() > 0 &&
                topContainer.getMeasuredHeight() > 0) {
            StartupViewSize.current.setWidth(topContainer.getMeasuredWidth());
            StartupViewSize.current.setHeight(topContainer.getMeasuredHeight());
        }
    }

    /*
     * 初始化其他设置
     *      依据设置
     */
    private void initOthers(final AdItem adItem) {
        // Starts the data loading limit; a limit of zero or less starts no timer.
        startDownloadCountDown(startupConfig.getMaxDataLoadingTimeMs());
        // Without action text, a click anywhere on the view only shows a debug toast. With action
        // text, topContainer is shown and becomes the click target.
        if (adItem == null
                || adItem.getContent() == null
                || adItem.getContent().getAction() == null
                || !StringUtils.isNotEmpty(adItem.getContent().getAction().getText())) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDebugManager.toast("\u65e0\u70b9\u51fb\u5730\u5740");
                }
            });
        } else {
            topContainer.setVisibility(View.VISIBLE);
            topContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first click calls fireClick and posts the event, so a double tap is
                    // not reported twice.
                    if (hadClick) {
                        AdLogger.logItem(item, "\u5f00\u5c4f\u91cd\u590d\u70b9\u51fb\uff0c\u8df3\u8fc7\uff01\uff01\uff01\uff01\uff01", AdLogType.ERROR);
                        return;
                    }
                    hadClick = true;
                    fireClick();
                    AdEvent.postStartUpEvent("\u5f00\u5c4f\u5e7f\u544a-\u5173\u95ed-\u6253\u5f00\u5e7f\u544a", adOptions.getAdId());
                }
            });
            topContainer.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Long press goes to EggLongClickHandler, whose result decides whether the
                    // press is consumed.
                    return new EggLongClickHandler(adOptions, ad, adItem).handle(AdItemStartUpBaseViewImpl.this);
                }
            });
        }
    }

    private void initImageView() {
        if (imageViewStartup != null) {
            // With no cover URL, only the default resource is shown, when its id is positive. No
            // load listener is set, so isImageLoaded stays false and this class never starts the
            // show countdown for this item.
            if (item == null
                    || !StringUtils.isNotEmpty(getCoverImage())) {

                if (adOptions.getDefaultImageId() > 0) {
                    AdImageLoader.displayImage(adOptions.getDefaultImageId(), imageViewStartup);
                }
                return;
            }

            // Taken before loading so the completion callback can report the load time in
            // milliseconds.
            final long loadStart = System.currentTimeMillis();

            if (imageViewStartup != null && adOptions != null) {
                imageViewStartup.setOneShoot(adOptions.isGifOneShoot());
            }
            AdImageLoader.displayImage(getCoverImage(), imageViewStartup, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AdLogger.log("StartUp onLoadingComplete:" + imageUri);
                    // Marks the image loaded, then starts the show countdown only if the attach
                    // event has already arrived; otherwise onAdAttached starts it.
                    isImageLoaded = true;
                    if (isMyParentAttached) {
                        startShowFinishCountDown(item.getShowDurationMs());
                    }
                    playAnimation(imageUri, loadedImage);
                    logEvent();
                    AdEvent.postStartUpImageTime(adOptions.getAdId(), item.getAdvertId(), System.currentTimeMillis() - loadStart);
                }
            });

        }
    }


    /**
     * URL for the main image. Subclasses may return another URL, or null to take the default-image
     * path.
     */
    protected String getCoverImage() {
        return item.getImageUrl();
    }


    private void logEvent() {
        // Waits 500 ms so the view has been measured, then reports whether its measured height
        // reaches the screen height. For example, 1920 on a 1920-pixel screen counts as full
        // screen and 1700 does not.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = CallalinConfig.getContext().getResources().getDisplayMetrics();
                boolean isFull = getMeasuredHeight() >= metrics.heightPixels;
                String logEvent;
                if (isFull) {
                    logEvent = "\u5f00\u5c4f-\u5168\u5c4f\u5c55\u793a";
                } else {
                    logEvent = "\u5f00\u5c4f-\u975e\u5168\u5c4f\u5c55\u793a";
                }
                if (adOptions != null) {
                    AdEvent.postStartUpEvent(logEvent, adOptions.getAdId());
                }
                AdDebugManager.toast(logEvent);
            }
        }, 500L);
    }

    /*
     * 初始化底部东西
     */
    private void initBottomLayout() {
        // A host-supplied bottom view takes priority. It is first detached from any earlier
        // parent, because a View that has a parent cannot be added to another ViewGroup, and then
        // replaces the container's children.
        if (startupConfig.getBottomView() != null) {
            ViewParent parent = startupConfig.getBottomView().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(startupConfig.getBottomView());
            }
            bottomContainer.removeAllViews();
            bottomContainer.addView(startupConfig.getBottomView());

        } else if (imageBottom != null) {
            if (startupConfig.getDefaultBottomImageId() > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes only the bounds, which gives the resource's size without allocating the
                // bitmap.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeResource(getResources(), startupConfig.getDefaultBottomImageId(), options);
                if (options.outHeight > 0 && options.outWidth > 0) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;

                    // Scales to screen width and keeps the aspect ratio: a 1080x300 image on a
                    // 720-pixel-wide screen gets 300 / 1080 * 720 = 200 pixels of height.
                    int resultHeight = (int) (1.0f * options.outHeight / options.outWidth * screenWidth);

                    if (imageBottom.getLayoutParams() != null) {
                        ViewGroup.LayoutParams params = imageBottom.getLayoutParams();
                        params.width = screenWidth;
                        params.height = resultHeight;
                        imageBottom.setLayoutParams(params);
                    } else {
                        imageBottom.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, resultHeight));
                    }
                    imageBottom.setImageByDrawableId(startupConfig.getDefaultBottomImageId());
                }
            }
            // Visibility follows adOptions whether or not a default image was set.
            imageBottom.setVisibility(adOptions.isEnableStartUpBottom() ? VISIBLE : GONE);
        }

        // A positive max height in dp overrides the container height, but only if the container
        // already has layout params.
        if (startupConfig.getBottomViewMaxHeightInDp() > 0) {
            int maxHeight = DimenUtils.dip2px(startupConfig.getBottomViewMaxHeightInDp());
            ViewGroup.LayoutParams params = bottomContainer.getLayoutParams();
            if (params != null) {
                params.height = maxHeight;
                bottomContainer.setLayoutParams(params);
            }
        }
    }

    /**
     * Skip button: each click posts an event and requests close through fireClickClose(true). It
     * starts invisible and is shown only when the show countdown starts.
     */
    private void initCloseLayout() {
        closeLayout.setClickable(true);
        closeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AdEvent.postStartUpEvent("\u5f00\u5c4f\u5e7f\u544a-\u5173\u95ed-\u70b9\u51fb\u8df3\u8fc7", adOptions.getAdId());
                fireClickClose(true);
            }
        });
        closeLayout.setVisibility(View.INVISIBLE);
        if (item == null) {
            closeLayout.setVisibility(View.INVISIBLE);
        } else {
            // The layout must contain a label view; its text becomes a fixed prefix plus the item
            // label only when that label is non-empty.
            TextView label = (TextView) findViewById(R.id.label);
            if (StringUtils.isNotEmpty(item.getLabel())) {
                label.setText("\u8df3\u8fc7" + item.getLabel());
            }
        }

    }


    /**
     * Ignores attach events for other ad views by comparing inner ids. On a match it records the
     * attach and starts the countdown if the image is already loaded.
     */
    private void onAdAttached(@NonNull EventAdAttached event) {
        if (event.getAdViewInnerId() == adViewInnerId) {
            isMyParentAttached = true;
            if (isImageLoaded) {
                startShowFinishCountDown(item.getShowDurationMs());
            }
        }
    }

    /**
     * Keeps the image invisible until the configured animation actually starts, so it does not
     * flash before animating. Posting to the view delays the start until after the current
     * message. Without an animation the image is shown at once.
     */
    private void playAnimation(final String loadedImorUrl, Bitmap loadedImage) {
        if (imageViewStartup != null) {
            imageViewStartup.setVisibility(INVISIBLE);
            imageViewStartup.setImageBitmap(loadedImage);
            imageViewStartup.setLoadedImage(loadedImorUrl, loadedImage);
            if (adOptions != null && adOptions.getAnimation() != null) {
                imageViewStartup.post(new Runnable() {

                    @Override
                    public void run() {
                        adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                imageViewStartup.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                        imageViewStartup.startAnimation(adOptions.getAnimation());
                    }
                });
            } else
                imageViewStartup.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示完了之后开启倒计时,以便关闭当前页面
     */
    protected void startShowFinishCountDown(int leftTimeMs) {
        // The load limit is cancelled first, even when the countdown is disabled or already
        // running, so a shown ad is no longer closed as a load timeout.
        final Timer loadTimer = loadTimeoutCountdownTimer;
        if (loadTimer != null) {
            loadTimer.cancel();
        }
        // Runs only when AdDebugManager enables it, and at most once per view, because the timer
        // field is never set back to null.
        if (AdDebugManager.getInstance().isShowCountdownEnabled() && showFinishCountdownTimer == null) {
            // A duration of 0 falls back to 3000 ms.
            int showDuration = leftTimeMs == 0 ? 3000 : leftTimeMs;
            showFinishCountdownTimer = new Timer();
            // Created on the calling thread's Looper. Each timer tick is posted to it, so text
            // updates and the close request run on that thread.
            final Handler handler = new Handler();
            showFinishHandler = handler;
            final long startTime = System.currentTimeMillis();
            final int finalShowDuration = showDuration;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            int elapseTime = (int) (System.currentTimeMillis() - startTime);
                            int stillNeedTime = finalShowDuration - elapseTime;
                            if (stillNeedTime < 0) {
                                stillNeedTime = 0;
                            }

                            // Shows whole seconds plus one: 2500 ms left shows 3, 999 ms shows 1,
                            // and the final tick at 0 also shows 1.
                            int displayTime = stillNeedTime / 1000;
                            if (timeTextView != null) {
                                timeTextView.setText(String.valueOf(displayTime + 1));
                            }

                            // At zero the timer stops and the SHOW_TIMEOUT close request is posted
                            // after getFinishDelay; release can still cancel it through the
                            // handler.
                            if (stillNeedTime <= 0) {
                                showFinishCountdownTimer.cancel();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusFactory.getBus().fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.SHOW_TIMEOUT, false, false));
                                        AdEvent.postStartUpEvent("\u5f00\u5c4f\u5e7f\u544a-\u5173\u95ed-\u5c55\u793a\u5b8c\u6210", adOptions.getAdId());
                                        AdLogger.log("Fire show finish close event to " + adViewInnerId);
                                    }
                                }, getFinishDelay());

                            }
                        }
                    });

                }
            };
            // The first tick runs at startTime, which is immediately, then every 100 ms.
            showFinishCountdownTimer.schedule(timerTask, new Date(startTime), 100L);
            if (closeLayout != null) {
                closeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delay in ms between the countdown reaching zero and the close request; 0 in this class.
     */
    protected long getFinishDelay() {
        return 0;
    }


    /**
     * 设置无数据加载倒计时,超过一定时间还没有图片显示出来，则关闭当前加载
     */
    private void startDownloadCountDown(final int leftTimeMs) {
        // Zero or a negative value disables the load limit.
        if (leftTimeMs > 0) {
            loadTimeoutCountdownTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread. Fires a REQ_AD_TIMEOUT close request,
                    // then cancels its own timer.
                    EventBusFactory.getBus().fireEvent(new EventAdCloseRequest(adViewInnerId,
                            ad,
                            item,
                            EventAdCloseRequest.CloseType.REQ_AD_TIMEOUT,
                            false,
                            false));
                    loadTimeoutCountdownTimer.cancel();
                    loadTimeoutCountdownTimer = null;
                }
            };
            // One-shot run at the current time plus leftTimeMs.
            loadTimeoutCountdownTimer.schedule(timerTask, new Date(System.currentTimeMillis() + leftTimeMs));
        }
    }

    @Override
    public void release() {
        // Timers are cancelled but kept, so a started show countdown cannot be started again for
        // this view.
        if (showFinishCountdownTimer != null) {
            showFinishCountdownTimer.cancel();
        }
        if (showFinishHandler != null) {
            showFinishHandler.removeCallbacksAndMessages(null);
        }
        if (loadTimeoutCountdownTimer != null) {
            loadTimeoutCountdownTimer.cancel();
        }
        EventBusFactory.getBus().unregisterEvent(EventAdAttached.class, this);
        if (imageViewStartup != null) {
            imageViewStartup.release();
        }
        if (imageBottom != null) {
            imageBottom.release();
        }
        AdLogger.log(getClass().getSimpleName() + " release");
    }

    /**
     * Returns false; clicks are reported through fireClick in the topContainer listener instead.
     */
    @Override
    protected boolean shouldFireDefaultClick() {
        return false;
    }

}
