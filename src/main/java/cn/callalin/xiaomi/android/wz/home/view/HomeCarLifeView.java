/*
 * Fills a home-page ad block made of one large top entry and up to four smaller entries, taken
 * from two separately loaded ad lists. updateView starts two background loads, and each hands its
 * result back through ThreadUtils.post. That callback binds the list with bindTopAd or bindLeftAds
 * once the owning activity is confirmed alive. The two flags are shared between those callbacks,
 * so the "no data" broadcast goes out only when both loads came back empty, whichever finished
 * first. Each bound entry fires its view statistic at bind time and its click statistic on tap.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.RedDotInfo;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeCarLifeView extends LinearLayout {

    private TextView adTagText;
    private TextView leftAdTitle, leftAdContent;
    private TextView leftAd1Title, leftAd1Content;
    private TextView leftAd2Title, leftAd2Content;
    private TextView leftAd3Title, leftAd3Content;
    private TextView leftAd4Title, leftAd4Content;
    private CallalinImageView imageView;
    private View mainLayout;
    private View layout1, layout2, layout3, layout4;
    private View redDot1, redDot2, redDot3, redDot4;

    /**
     * Set when the load feeding bindTopAd returns nothing. Together with secondDataEmpty it
     * decides whether the empty-data broadcast is sent.
     */
    private boolean firstDataEmpty;
    /**
     * Set when the load feeding bindLeftAds returns nothing.
     */
    private boolean secondDataEmpty;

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
     * Every view is looked up once here, and the bind methods only set text, images and listeners
     * on them. The inflated layout must therefore contain every id used below.
     */
    private void initView() {
        setOrientation(HORIZONTAL);

        View.inflate(getContext(), R.layout.view_home_ad_car_service, this);

        adTagText = (TextView) findViewById(R.id.tv_ad_tag);

        leftAdTitle = (TextView) findViewById(R.id.tv_left_ad_title);
        leftAdContent = (TextView) findViewById(R.id.tv_left_ad_content);

        leftAd1Title = (TextView) findViewById(R.id.tv_left_ad_1_title);
        leftAd1Content = (TextView) findViewById(R.id.tv_left_ad_1_content);

        leftAd2Title = (TextView) findViewById(R.id.tv_left_ad_2_title);
        leftAd2Content = (TextView) findViewById(R.id.tv_left_ad_2_content);

        leftAd3Title = (TextView) findViewById(R.id.tv_left_ad_3_title);
        leftAd3Content = (TextView) findViewById(R.id.tv_left_ad_3_content);

        leftAd4Title = (TextView) findViewById(R.id.tv_left_ad_4_title);
        leftAd4Content = (TextView) findViewById(R.id.tv_left_ad_4_content);

        imageView = (CallalinImageView) findViewById(R.id.tv_left_ad_image);
        mainLayout = findViewById(R.id.ll_layout);
        layout1 = findViewById(R.id.ll_layout_1);
        layout2 = findViewById(R.id.ll_layout_2);
        layout3 = findViewById(R.id.ll_layout_3);
        layout4 = findViewById(R.id.ll_layout_4);

        redDot1 = findViewById(R.id.view_red_1);
        redDot2 = findViewById(R.id.view_red_2);
        redDot3 = findViewById(R.id.view_red_3);
        redDot4 = findViewById(R.id.view_red_4);

    }

    public void bindTopAd(final List<AdItemHandler> adItemHandlerList) {
        // The tag is hidden first and shown again only if some item, not necessarily the first,
        // carries the label "广告" (compared ignoring case). A rebind with no such label therefore
        // hides it.
        adTagText.setVisibility(GONE);
        for (final AdItemHandler adItemHandler : adItemHandlerList) {
            if ("广告".equalsIgnoreCase(adItemHandler.getLabel())) {
                adTagText.setVisibility(VISIBLE);
                break;
            }
        }
        // Requires a non-empty list, since get(0) would throw otherwise. updateView calls this
        // only after checking that the list is not empty.
        final AdItemHandler adItemHandler = adItemHandlerList.get(0);
        leftAdTitle.setText(adItemHandler.getItemTitle());
        leftAdContent.setText(adItemHandler.getItemContent());
        // A failure while loading the icon is swallowed, so the title and content stay bound.
        try {
            imageView.loadImage(adItemHandler.getIcon(), -1);
        } catch (Exception ignore) {

        }
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adItemHandler.fireClickStatistic();
                EventTracker.HomePage.clickShortcut(adItemHandler.getItemTitle());
            }
        });
        // The view statistic fires on every bind, while the click statistic fires only from the
        // listener above.
        adItemHandler.fireViewStatistic();

        final RedDotInfo redDotInfo = adItemHandler.getRedDotInfo();
        if (redDotInfo != null && StringUtils.isEmpty(redDotInfo.getText())) {
        }
    }

    /**
     * Binds one small entry. A null handler is skipped, so that slot keeps its previous text and
     * listener.
     */
    private void bindAdItem(final AdItemHandler adItemHandler, TextView titleText, TextView contentText, View layout, View redDot) {
        if (adItemHandler != null) {
            titleText.setText(adItemHandler.getItemTitle());
            contentText.setText(adItemHandler.getItemContent());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItemHandler.fireClickStatistic();
                    EventTracker.HomePage.clickShortcut(adItemHandler.getItemTitle());
                }
            });
            adItemHandler.fireViewStatistic();

            final RedDotInfo redDotInfo = adItemHandler.getRedDotInfo();
            if (redDotInfo != null && StringUtils.isEmpty(redDotInfo.getText())) {
            }
        }
    }

    /**
     * Binds at most four items, in list order, to slots one to four, and ignores any extra items.
     * With fewer items the remaining slots keep whatever they showed before; for example, a
     * three-item list fills slots 1–3 and leaves slot 4 untouched.
     */
    public void bindLeftAds(final List<AdItemHandler> adItemHandlerList) {
        if (adItemHandlerList.size() > 0) {
            AdItemHandler adItemHandler1 = adItemHandlerList.get(0);
            bindAdItem(adItemHandler1, leftAd1Title, leftAd1Content, layout1, redDot1);
        }

        if (adItemHandlerList.size() > 1) {
            AdItemHandler adItemHandler2 = adItemHandlerList.get(1);
            bindAdItem(adItemHandler2, leftAd2Title, leftAd2Content, layout2, redDot2);
        }

        if (adItemHandlerList.size() > 2) {
            AdItemHandler adItemHandler3 = adItemHandlerList.get(2);
            bindAdItem(adItemHandler3, leftAd3Title, leftAd3Content, layout3, redDot3);
        }

        if (adItemHandlerList.size() > 3) {
            AdItemHandler adItemHandler4 = adItemHandlerList.get(3);
            bindAdItem(adItemHandler4, leftAd4Title, leftAd4Content, layout4, redDot4);
        }
    }

    public void updateView() {
        // Both flags are reset at the start of each refresh, so an empty result from an earlier
        // refresh cannot combine with a current one.
        firstDataEmpty = false;
        secondDataEmpty = false;
        // The background tasks hold the view only weakly. A view dropped while loading is not kept
        // alive, and its callbacks then do nothing.
        final WeakReference<HomeCarLifeView> weakRef = new WeakReference<>(this);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The load blocks on the executor thread, and its result is applied only inside
                // the posted callback.
                final List<AdItemHandler> adList = AdProvider.loadAds(309);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        final HomeCarLifeView view = weakRef.get();
                        if (view != null) {
                            Activity ownerActivity = ActivityUtils.findActivity(view);
                            // Results are dropped when the activity is missing, finishing or
                            // destroyed, so nothing is bound after the screen closes.
                            if (ownerActivity == null || ownerActivity.isFinishing() || ownerActivity.isDestroyed()) {
                                return;
                            }

                            if (!CollectionUtils.isEmpty(adList)) {
                                view.bindTopAd(adList);
                            } else {
                                // Whichever callback runs second sees the other's flag. If the top
                                // load is empty but the side load has not reported yet, nothing is
                                // sent here; the side callback sends the broadcast if it also
                                // comes back empty.
                                firstDataEmpty = true;
                                if (secondDataEmpty){
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_car_life_data_is_null"));
                                }
                            }
                        }
                    }
                });
            }
        });

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final HomeCarLifeView view = weakRef.get();
                // Unlike the first task, this one checks the view before loading, and skips the
                // load entirely if the view is already gone.
                if (view != null) {
                    final List<AdItemHandler> adList = AdProvider.loadAds(228);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            final HomeCarLifeView view = weakRef.get();
                            if (view != null) {
                                Activity ownerActivity = ActivityUtils.findActivity(view);
                                // isDestroyed is consulted only on SDK levels above 17. On older
                                // levels only the null and finishing checks apply.
                                if (ownerActivity == null || ownerActivity.isFinishing() || (Build.VERSION.SDK_INT > 17 && ownerActivity.isDestroyed())) {
                                    return;
                                }

                                if (!CollectionUtils.isEmpty(adList)) {
                                    view.bindLeftAds(adList);
                                } else {
                                    // Mirrors the top-ad branch. If the top load already reported
                                    // empty, this is the second empty result and the broadcast is
                                    // sent.
                                    secondDataEmpty = true;
                                    if (firstDataEmpty){
                                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_car_life_data_is_null"));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

    }
}
