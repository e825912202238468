/*
 * Shows an ad as a full-screen slide that drops down over the current screen and closes when the
 * user slides it back up. The static entry points pick an ad and check it: `showWithTimeout` loads
 * through `AdManager`, `showFirst` takes the first handler, and `showAd` validates the ad and
 * starts the activity with it as a serializable extra. `onCreate` reads the ad, binds views, sets
 * the label, builds the `FallDownController` and records the ad. The first image is loaded on a
 * pool thread, then set on the main thread, where the view statistic fires and the controller is
 * shown. The rise ending finishes the page, and clicks and the back key dismiss the slide.
 */
package cn.callalin.android.sdk.advert.priv.glide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdFilterFactory;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdRecordManager;
import cn.callalin.android.sdk.advert.ad.FallDownController;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.FallDownContainer;

import java.util.List;

import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;

import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GlideActivity extends CallalinActivity {

    /**
     * Key shared by `showAd`, which writes the ad, and `initParams`, which reads it back, so both
     * must use this constant.
     */
    private static final String EXTRA_AD_KEY = "__ad__";

    private ViewGroup rootView;
    private AdImageView imageView;
    private View closeView;
    private View fallView;

    private Ad ad;
    private FallDownController fallDownController;

    /**
     * Null until an image has been shown on the main thread; when `onRiseEnd` runs it, its only
     * effect is to set this field back to null.
     */
    private Runnable finishCallback;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void showWithTimeout(final Activity activity, AdOptions options, final int timeout) {
        // Start time is taken before `loadAd`, so the elapsed time includes the whole load.
        final long start = System.currentTimeMillis();
        AdManager.getInstance().loadAd(options, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                int cur = (int) (System.currentTimeMillis() - start);
                // Late results are dropped; for example, with a timeout of 3000 and a callback
                // after 3200 ms, `cur` is 3200, so nothing is shown and only a debug line is
                // written.
                if (cur >= timeout) {
                    // A late result is logged only when the first handler has an origin ad; a late
                    // empty list is silent.
                    if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(adItemHandlers)) {
                        Ad ad = adItemHandlers.get(0).getOriginAd();
                        if (ad != null) {
                            AdLogger.log(ad, "无法展示滑屏，超时：" + cur + "(timeout:" + timeout + ")", new AdLogType[]{AdLogType.DEBUG});
                        }
                    }
                } else {
                    showFirst(activity, adItemHandlers);
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
            }
        });
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean showFirst(Activity activity, List<AdItemHandler> adItemHandlers) {
        // A null or empty list returns false without logging; otherwise only the first handler's
        // ad is tried.
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(adItemHandlers)) {
            return false;
        }
        return showAd(activity, adItemHandlers.get(0).getOriginAd());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean showAd(Activity activity, Ad ad) {
        // Each check logs an error and returns false. The checks run in order: activity state,
        // null ad, empty item list, no images, filtered. An id of 0 is logged when the ad is null.
        if (activity == null || activity.isFinishing()) {
            AdLogger.log(ad == null ? 0 : ad.getId(), "无法展示滑屏,activity 已经关闭", new AdLogType[]{AdLogType.ERROR});
            return false;
        }

        if (ad == null) {
            AdLogger.log(0, "无法展示滑屏，Ad==null", new AdLogType[]{AdLogType.ERROR});
            return false;
        }

        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(ad.getList())) {
            AdLogger.log(ad, "无法展示滑屏，Ad List是空的", new AdLogType[]{AdLogType.ERROR});
            return false;
        }

        // Options carry only the ad id, and the handler wraps item 0; `startSlide` builds the same
        // pair again inside the new activity.
        AdOptions options = new AdOptions.Builder(ad.getId()).build();
        AdItemHandler adItemHandler = new AdItemHandler(0, ad, ad.getList().get(0), options);
        List<AdItemImages> images = adItemHandler.getAdImages();
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(images)) {
            AdLogger.log(ad, "无法展示滑屏，未找到任何图片", new AdLogType[]{AdLogType.ERROR});
            return false;
        }

        // Filtering is checked after images, so a filtered ad without images logs the image error
        // instead.
        if (AdFilterFactory.shouldFilterAd(ad, options)) {
            AdLogger.log(ad, "无法展示滑屏，被过滤", new AdLogType[]{AdLogType.ERROR});
            return false;
        }
        Intent intent = new Intent(activity, GlideActivity.class);
        intent.putExtra(EXTRA_AD_KEY, ad);
        // True means only that the activity was started; the image can still fail to load, and the
        // page then finishes.
        activity.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and background are set before `super.onCreate` and `setContentView`.
        configureWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__ad_glide);

        initParams();
        initView();
        updateView();
        // `startSlide` needs the views from `initView` and the ad from `initParams`, so these
        // calls must stay in this order.
        startSlide();

        // The ad is recorded at creation, whether or not its image later loads.
        AdRecordManager.getInstance().record(ad);
    }

    private void initParams() {
        Intent intent = getIntent();
        ad = (Ad) intent.getSerializableExtra(EXTRA_AD_KEY);
    }

    private void updateView() {
        TextView textView = (TextView) findViewById(R.id.label);
        // Relies on `showAd` having ensured at least one item; an empty label keeps the layout's
        // own text, otherwise a fixed prefix is added.
        String label = ad.getList().get(0).getLabel();
        if (StringUtils.isNotEmpty(label)) {
            textView.setText("上滑关闭" + label);
        }
    }

    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.root);
        imageView = (AdImageView) findViewById(R.id.adImageView);
        closeView = findViewById(R.id.imageClose);

        fallView = findViewById(R.id.fall);
    }

    private void startSlide() {
        final AdItem adItem = ad.getList().get(0);
        AdOptions options = new AdOptions.Builder(ad.getId()).build();
        final AdItemHandler itemHandler = new AdItemHandler(0, ad, adItem, options);
        final AdItemImages images = adItem.getAllImages().get(0);

        // The root view in the layout must be a `FallDownContainer`, or this cast throws.
        fallDownController = new FallDownController(this, (FallDownContainer) rootView, fallView).init();
        fallDownController.setListener(new FallDownController.Listener() {

            @Override
            public void onFallDownStart() {
            }

            @Override
            public void onFallDownEnd() {
                // The close view animates once the slide-down has finished.
                closeView.startAnimation(AnimationUtils.loadAnimation(GlideActivity.this, R.anim.adsdk__glide_close));
            }

            @Override
            public void onRiseStart() {
            }

            @Override
            public void onRiseEnd() {
                // The page finishes before the callback runs and the debug line is logged.
                doFinish();
                if (finishCallback != null) {
                    finishCallback.run();
                }
                if (ad != null) {
                    AdLogger.log(ad, "滑屏关闭-上滑完毕。", new AdLogType[]{AdLogType.DEBUG});
                }
            }

            @Override
            public void onClick() {
                // A click fires the click statistic, then dismisses the slide the same way the
                // back key does.
                itemHandler.fireClickStatistic();
                fallDownController.dismiss();
                AdDebugManager.toast("click");
            }
        });

        loadImageAsync(itemHandler, images, fallDownController);
    }

    private void configureWindow() {
        // Below API 19 the fullscreen flag is cleared; on every version the window background is a
        // fully transparent colour.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up by dismissing the slide, and the event is consumed, so the
        // default finish does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismissSlide();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void dismissSlide() {
        // `fallDownController` is null if this is called before `startSlide` has run.
        if (fallDownController != null) {
            fallDownController.dismiss();
        }
    }

    private void loadImageAsync(final AdItemHandler handler,
                                final AdItemImages images,
                                final FallDownController controller) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread. If the bitmap is null, nothing is posted, the ad is
                    // not shown and the page finishes.
                    final Bitmap bitmap = AdImageLoader.loadImageSyncAndLogFail(handler.getAdId(), handler.getAdItemId(), images.getImage());
                    if (bitmap != null) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Set on the main thread just before the image is shown.
                                resetFinishCallback();

                                imageView.showImage(images.getImage(), bitmap);
                                reportViewAndShow(handler, controller);
                            }
                        });
                    } else {
                        // No bitmap means nothing is posted and the page finishes straight from
                        // the pool thread.
                        doFinish();
                    }
                } catch (Exception excp) {
                    excp.printStackTrace();
                    // 发生异常， 不再展示
                    doFinish();
                    // This debug line is written only on the exception path, not when the bitmap
                    // is merely null.
                    if (handler != null && handler.getOriginAd() != null) {
                        AdLogger.log(handler.getOriginAd(), "滑屏关闭-载入图片失败", new AdLogType[]{AdLogType.DEBUG});
                    }
                }
            }
        });
    }

    private void reportViewAndShow(AdItemHandler handler, FallDownController controller) {
        // The view statistic fires only after a bitmap has been set, and before the controller is
        // shown.
        handler.fireViewStatistic();
        controller.show(true);
    }

    private void resetFinishCallback() {
        finishCallback = new Runnable() {
            @Override
            public void run() {
                finishCallback = null;
            }
        };
    }

    private void doFinish() {
        // Every close path uses this: the rise ending, a missing bitmap and a load exception. It
        // turns off the window transition animation.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `imageView` is null if `onCreate` stopped before `initView`.
        if (imageView != null) {
            imageView.release();
        }
    }

    @Override
    public String getStatName() {
        // Fixed name reported to statistics for this page.
        return "下拉广告";
    }
}
