/*
 * Fills a car-service ad panel with one large ad on the left and up to four small ads on the
 * right. updateView starts two background loads through CallalinConfig.execute: id 227 feeds
 * bindLeftAds and id 228 feeds bindRightAds. Each load posts its result back to the UI thread.
 * Both hand-offs reach the view only through a WeakReference, and they bind only while the view is
 * alive and its host activity is neither finishing nor destroyed. Binding an ad sets its title and
 * text, attaches a click listener that records a click statistic and a home event, and records a
 * view statistic.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.RedDotInfo;
import cn.callalin.calmetec.util.EventUtils;
import imageloader.ImageLoader;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeCarLifeView extends LinearLayout {

    private TextView adTitleView;
    private TextView adContentView;

    private TextView ad1TitleView;
    private TextView ad1ContentView;

    private TextView ad2TitleView;
    private TextView ad2ContentView;

    private TextView ad3TitleView;
    private TextView ad3ContentView;

    private TextView ad4TitleView;
    private TextView ad4ContentView;

    private ImageView imageView;
    private View layout;
    private View layout1;
    private View layout2;
    private View layout3;
    private View layout4;

    private View redDot;
    private View redDot1;
    private View redDot2;
    private View redDot3;
    private View redDot4;


    public HomeCarLifeView(Context context) {
        super(context);
        initView();
    }

    public HomeCarLifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCarLifeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every child view is looked up once after inflation and kept in a field. The bind methods
     * assume each of these ids exists in this layout.
     */
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);

        inflate(getContext(), R.layout.view_home_ad_car_service, this);
        adTitleView = (TextView) findViewById(R.id.tv_left_ad_title);
        adContentView = (TextView) findViewById(R.id.tv_left_ad_content);

        ad1TitleView = (TextView) findViewById(R.id.tv_left_ad_1_title);
        ad1ContentView = (TextView) findViewById(R.id.tv_left_ad_1_content);

        ad2TitleView = (TextView) findViewById(R.id.tv_left_ad_2_title);
        ad2ContentView = (TextView) findViewById(R.id.tv_left_ad_2_content);

        ad3TitleView = (TextView) findViewById(R.id.tv_left_ad_3_title);
        ad3ContentView = (TextView) findViewById(R.id.tv_left_ad_3_content);

        ad4TitleView = (TextView) findViewById(R.id.tv_left_ad_4_title);
        ad4ContentView = (TextView) findViewById(R.id.tv_left_ad_4_content);

        imageView = (ImageView) findViewById(R.id.tv_left_ad_image);

        layout = findViewById(R.id.ll_layout);
        layout1 = findViewById(R.id.ll_layout_1);
        layout2 = findViewById(R.id.ll_layout_2);
        layout3 = findViewById(R.id.ll_layout_3);
        layout4 = findViewById(R.id.ll_layout_4);

        redDot = findViewById(R.id.view_red);
        redDot1 = findViewById(R.id.view_red_1);
        redDot2 = findViewById(R.id.view_red_2);
        redDot3 = findViewById(R.id.view_red_3);
        redDot4 = findViewById(R.id.view_red_4);
    }

    public void bindLeftAds(final List<AdItemHandler> ads) {
        // Precondition: ads holds at least one item, and only the first is shown. updateView calls
        // this only after a non-empty check, because get(0) on an empty list throws.
        final AdItemHandler adItem = ads.get(0);

        adTitleView.setText(adItem.getAdTitle());
        adContentView.setText(adItem.getAdDescription());

        // The image is loaded only when the ad has images, and only the first of them is used. Any
        // exception from the loader is swallowed, so text binding still holds. With no images,
        // imageView keeps whatever it showed before.
        if (CollectionUtils.isNotEmpty(adItem.getAdImages())) {
            try {
                ImageLoader.loadImage(imageView, adItem.getAdImages().get(0).getImage(), R.drawable.wz__ic_default_white);
            } catch (Exception e) {
                //ignore
            }
        }

        // The listener captures this adItem, so each rebind replaces the earlier listener and taps
        // report the latest ad.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adItem.fireClickStatistic();
                EventUtils.Home.adClick(adItem.getAdTitle());
            }
        });
        // The view statistic fires on every bind, so each successful left load records one
        // impression.
        adItem.fireViewStatisticAndMark();
        RedDotInfo redDotInfo = adItem.getRedDotInfo();
        if (redDotInfo != null && StringUtils.isEmpty(redDotInfo.getText())) {
        }
    }

    /**
     * Binds one right-side slot. A null item leaves that slot's text, listener and statistics
     * untouched. Unlike the left ad, the slot shows getAdText rather than getAdDescription and
     * loads no image.
     */
    private void bindAdItem(final AdItemHandler adItem, TextView adTitleView, TextView adContentView, View layout, View redDot) {
        if (adItem != null) {
            adTitleView.setText(adItem.getAdTitle());
            adContentView.setText(adItem.getAdText());
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItem.fireClickStatistic();
                    EventUtils.Home.adClick(adItem.getAdTitle());
                }
            });
            adItem.fireViewStatisticAndMark();
            RedDotInfo redDotInfo = adItem.getRedDotInfo();
            if (redDotInfo != null && StringUtils.isEmpty(redDotInfo.getText())) {
            }
        }
    }

    public void bindRightAds(final List<AdItemHandler> ads) {
        // Slots fill in list order, with ads.get(i) going into slot i+1. For example, a list of 2
        // updates slots 1 and 2 and leaves slots 3 and 4 with their earlier content. Items past
        // the fourth are ignored, and a null list changes nothing.
        if (ads != null) {
            if (ads.size() > 0) {
                bindAdItem(ads.get(0), ad1TitleView, ad1ContentView, layout1, redDot1);
            }
            if (ads.size() > 1) {
                bindAdItem(ads.get(1), ad2TitleView, ad2ContentView, layout2, redDot2);
            }
            if (ads.size() > 2) {
                bindAdItem(ads.get(2), ad3TitleView, ad3ContentView, layout3, redDot3);
            }
            if (ads.size() > 3) {
                bindAdItem(ads.get(3), ad4TitleView, ad4ContentView, layout4, redDot4);
            }
        }
    }

    public void updateView() {
        // The weak reference lets the view be collected while a load is in flight. If it has been
        // collected, the UI task does nothing.
        final WeakReference<HomeCarLifeView> viewRef = new WeakReference<HomeCarLifeView>(this);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<AdItemHandler> ads = AdProvider.loadAds(227);
                // A null or empty result skips the UI post, so the left side keeps its previous content.
                if (CollectionUtils.isNotEmpty(ads)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HomeCarLifeView view = viewRef.get();
                            if (view != null) {
                                Activity activity = ActivityUtils.findActivity(view);
                                if (activity != null && !activity.isFinishing()) {
                                    // On API 17 and lower the destroyed check is skipped, and only
                                    // isFinishing guards the bind.
                                    if (Build.VERSION.SDK_INT <= 17 || !activity.isDestroyed()) {
                                        view.bindLeftAds(ads);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the left task, this one checks the reference before loading, so a view
                // that has already been collected skips the load entirely.
                HomeCarLifeView view = viewRef.get();
                if (view == null) {
                    return;
                }
                final List<AdItemHandler> ads = AdProvider.loadAds(228);
                // The post happens even when ads is null or empty. bindRightAds then changes
                // nothing, so the right slots keep what they showed.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomeCarLifeView view = viewRef.get();
                        if (view != null) {
                            Activity activity = ActivityUtils.findActivity(view);
                            if (activity != null && !activity.isFinishing()) {
                                if (Build.VERSION.SDK_INT <= 17 || !activity.isDestroyed()) {
                                    view.bindRightAds(ads);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
