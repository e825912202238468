/*
 * Shows one full-width promotional image on the home page and opens its link when tapped. initView
 * sizes the image once from the screen width of the owning activity. bindData later fills the
 * image from the first ad item of the list it receives.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import cn.callalin.android.core.activity.UrlOpener;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.R;

import java.util.List;

/**
 * Description: 首页展示的车相关的活动广告图页
 */

public class HomeCarGoodsView extends LinearLayout {
    private CallalinImageView adImage;

    public HomeCarGoodsView(Context context) {
        super(context);
        initView();
    }

    public HomeCarGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.wz__home_car_goods_view, this);

        Activity ownerActivity = ActivityUtils.findActivity(this);
        int width = DisplayUtils.getScreenWidth(ownerActivity.getWindowManager());

        adImage = (CallalinImageView) findViewById(R.id.iv_ad);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Keeps a fixed 702:202 width-to-height ratio against the screen width. On a
        // 1080-pixel-wide screen the integer math gives 1080 * 202 / 702 = 310 pixels.
        adImage.getLayoutParams().height = (width * 202 / 702);
    }

    public void bindData(final List<AdItemHandler> list) {
        // An empty or null list leaves the view untouched and sets no click listener, so a tap
        // then does nothing.
        if (!CollectionUtils.isEmpty(list)) {
            if (CollectionUtils.isNotEmpty(list.get(0).getItemImages())) {
                AdItemImages adItemImages = list.get(0).getItemImages().get(0);
                // Only the first image of the first item is used. An item without images leaves
                // the previous image in place but still gets the click listener below.
                adImage.loadImage(adItemImages.getImage(), R.drawable.calmetec__ic_broke);
            }

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured list is read again at tap time, so the link is the first item's
                    // click URL as the list stands then.
                    UrlOpener.open(list.get(0).getClickUrl());
                    EventTracker.HomePage.clickCarCardLogoLeft();
                }
            });
        }
    }
}
