/*
 * Chooses which ad item container to build from whether an ad result exists and whether caching is
 * on, through a lazily created shared instance. With no ad, a fade container is built, and the
 * cached variant gets no request result. With an ad, a slide container is built and switched to
 * vertical paging when the style's slide type is "scroll". Every result gets the same view id.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;

final class AdItemContainerFactory {
    private AdItemContainerFactory() {
    }

    private static AdItemContainerFactory instance;


    /**
     * Created on the first call and reused afterwards.
     */
    public static AdItemContainerFactory getInstance() {
        if (instance == null) {
            instance = new AdItemContainerFactory();
        }
        return instance;
    }

    public AdItemContainer createAdItemContainer(ViewGroup.LayoutParams layoutParams,
                                                 boolean loop,
                                                 Context context,
                                                 int fullPageIndex,
                                                 AdLoader.AdRequestResult adRequestResult,
                                                 boolean cacheEnabled,
                                                 AdOptions adOptions,
                                                 EventBus eventBus) {
        AdItemContainer instance;
        if (adRequestResult == null || adRequestResult.ad == null) {
            if (cacheEnabled) {//empty ad view
                instance = new FadeContainerSlideForeverImpl(layoutParams, loop, context, fullPageIndex, null, adOptions, eventBus);
            } else {
                // This branch takes its bus from EventBusFactory rather than from the eventBus
                // argument.
                instance = new FadeContainerSlideImpl(layoutParams, loop, context, fullPageIndex, adOptions, EventBusFactory.getBus());
            }
        } else {
            //pageStyle
            if (cacheEnabled) {
                instance = new AdItemContainerSlideForeverImpl(layoutParams, loop, context, fullPageIndex, adRequestResult, adOptions, eventBus);
            } else {
                instance = new AdItemContainerSlideImpl(layoutParams, loop, context, fullPageIndex, adRequestResult, adOptions, eventBus);
            }
            if (adRequestResult.ad.getStyle().getSlideType().equals("scroll")) {
                instance.setOrientationVertical();
            }
        }
        ((View) instance).setId(R.id.adsdk__ad_view_container);
        return instance;
    }
}
