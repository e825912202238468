package com.solvino.qichebaojia.lib.app.quotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.utils.ImageUtils;

/**
 * 车型库页悬浮广告: the ad's image over the page, opening its link; hidden while there is none.
 */
public class QuotationFloatAdLayout extends FrameLayout {
    private final ImageView ivAd;

    public QuotationFloatAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivAd = new ImageView(context);
        addView(ivAd, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setAdItem(final AdItemHandler adItem) {
        setVisibility(VISIBLE);
        adItem.fireViewStatisticAndMark();
        ImageUtils.displayImage(ivAd, adItem.getIcon());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adItem.fireClickStatistic();
                UrlOpener.open(adItem.getClickUrl());
            }
        });
    }

    public void hasNotAd() {
        setVisibility(GONE);
    }
}
