/*
 * Subscribes to ad-open events on the shared bus. openAdWebPage turns one such event into the HTML
 * extras and web parameters the ad web screen needs, then launches it. When no current activity is
 * recorded in the config, nothing opens and the event is dropped without a log.
 */
package cn.callalin.android.sdk.advert.event.handler;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.AdOpenEvent;
import cn.callalin.android.sdk.advert.webview.AdWebActivity;
import cn.callalin.android.sdk.advert.webview.AdWebParams;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventMiscHandler extends EventHandler {

    EventMiscHandler() {
    }

    @Override
    public void register() {
        // unregister must pass the same class and this same instance to detach.
        EventBusFactory.getBus().registerEvent(AdOpenEvent.class, this);
    }

    @Override
    public void unregister() {
        EventBusFactory.getBus().unregisterEvent(AdOpenEvent.class, this);
    }

    private void openAdWebPage(AdOpenEvent adOpenEvent) {
        if (CallalinConfig.getCurrentActivity() != null) {
            // The label is always empty; space and slot ids are turned into strings here, for
            // example 12 becomes "12", while the params below take them as they come.
            HtmlExtra extra = new HtmlExtra.Builder().setLabel("").setTitle(adOpenEvent.getTitle()).setUrl(adOpenEvent.getUrl())
                    .setSpaceId(String.valueOf(adOpenEvent.getSpaceId()))
                    .setSlotId(String.valueOf(adOpenEvent.getSlotId()))
                    .build();

            // Each setter copies one field straight from the event.
            AdWebParams params = new AdWebParams();
            params.setSpaceId(adOpenEvent.getSpaceId());
            params.setAdvertId(adOpenEvent.getAdvertId());
            params.setEc(adOpenEvent.isEc());
            params.setAdOption(adOpenEvent.getAdOptions());
            params.setResourceId(adOpenEvent.getResourceId());
            params.setUniqKey(adOpenEvent.getUniqKey());
            params.setAdItem(adOpenEvent.getAdItem());
            // Extras and params travel together to the launcher.
            AdWebActivity.launcher.open(params, extra);
        }
    }
}
