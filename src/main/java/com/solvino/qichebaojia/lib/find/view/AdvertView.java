/*
 * Hosts an advert in a header: it inflates a layout holding advertContainer, then builds an
 * AdvertController with a listener and keeps the view that the controller's init() returns. When
 * the listener reports a load, that view is added to the container and shown. On dismiss or error
 * the container is hidden. The whole ad request starts from the constructor chain, so creating
 * this view is enough to begin it.
 */
package com.solvino.qichebaojia.lib.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.controller.AdvertController;

import java.util.List;

/**
 * <br> 广告 view 视图
 *
 */
public class AdvertView extends FrameLayout {

    FrameLayout advertContainer;
    LinearLayout advertLayout;

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_find_header_ad, this, true);
        advertContainer = (FrameLayout) findViewById(R.id.advertContainer);
        initAdvert();
    }

    private void initAdvert(){
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // 广告加载成功
                LogUtils.e("XPF", "addHeaderView");
                advertContainer.setVisibility(VISIBLE);
                // Both fields must be set here, and advertLayout is only assigned once
                // advertController.init() has returned in initAdvert.
                if (advertContainer != null && advertLayout != null) {
                    advertContainer.addView(advertLayout);
                    advertContainer.setVisibility(VISIBLE);
                    advertLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAdDismiss() {
                advertContainer.setVisibility(GONE);
                LogUtils.e("XPF", "onAdDismiss");
            }

            @Override
            public void onLeaveApp() {
                LogUtils.e("XPF", "onLeaveApp");
            }

            @Override
            public void onReceiveError(Throwable t) {
                LogUtils.e("XPF", "onReceiveError t = " + t.getMessage());
                // An error hides the whole container just as a dismiss does, so the header keeps
                // no empty ad area.
                advertContainer.setVisibility(GONE);
            }

        };
        // The listener is handed to the controller before init() runs. The returned view is cast
        // to LinearLayout, so init() must yield one or a ClassCastException is thrown.
        AdvertController advertController = new AdvertController(105, adListener);
        advertLayout = (LinearLayout)advertController.init();
    }
}
