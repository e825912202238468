package cn.callalin.android.sdk.advert.event.handler;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.AdOpenEvent;
import cn.callalin.android.sdk.advert.event.target.EventAdClickRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdItemClick;
import cn.callalin.android.sdk.advert.track.AdvertTrackOptions;

/**
 * Handles clicks on ad items: counts the click, tells the ad's view the user leaves, and opens
 * the item's page when it has one.
 */
public final class EventAdItemHandler extends EventHandler {

    EventAdItemHandler() {
    }

    @Override
    public void register() {
        EventBusFactory.getBus().registerEvent(EventAdClickRequest.class, this);
    }

    @Override
    public void unregister() {
        EventBusFactory.getBus().unregisterEvent(EventAdClickRequest.class, this);
    }

    private void onClickRequest(EventAdClickRequest request) {
        if (request.getAdItem() == null) {
            return;
        }
        boolean ec = AdManager.getInstance().triggerErrorClickRate(request.getAdItem());
        new AdItemHandler(request.getAdViewInnerId(), request.getAd(), request.getAdItem(), request.getAdOptions()).fireClickStatistic();
        EventBusFactory.getBus().fireEvent(new EventAdItemClick(request.getAdViewInnerId(), request.getAd(),
                request.getAdItem(), new AdvertTrackOptions(false, true)));
        if (StringUtils.isNotEmpty(request.getAdItem().getClickUrl())) {
            EventBusFactory.getBus().fireEvent(new AdOpenEvent(request.getAdOptions(), request.getAdItem(), ec));
        }
    }
}
