/*
 * Sets up a slide container that, when the options carry a positive default image id, seeds its
 * list with a view built from those options. It reports a loop count of -1 and places each added
 * view by its insert location, refreshing at once when asked.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.Excep;

class FadeContainerSlideImpl extends AdItemContainerSlideImpl {

    public FadeContainerSlideImpl(final ViewGroup.LayoutParams layoutParams, final boolean forceRefresh, final Context context, final int adItemId,
                                  final AdOptions options, final EventBus eventBus) {
        super(layoutParams, forceRefresh, context, adItemId, null, options, eventBus);
        if (options != null) {
            final Ad defaultAd = new Ad();
            defaultAd.setId(options.getAdId());
            try {
                // The copy is made through the options class's no-argument constructor, so a class
                // without an accessible one ends in the catch block. The provider below keeps this
                // copy rather than the caller's options.
                final AdOptions copy = options.getClass().newInstance();
                options.copy(copy);
                if (copy.getDefaultImageId() > 0) {
                    addCustomView(new AdView.ViewInfo(new AdView.ViewProvider() {
                        @Override
                        public View createNewView() {
                            // Each call builds a fresh view from a result holding the ad whose id
                            // came from options.getAdId().
                            return AdItemFactory.getInstance().createView(context, adItemId, new AdLoader.AdRequestResult(false, defaultAd), null, copy);
                        }
                    }, -3), true);
                }
            } catch (Exception e) {
                Excep.throwOrFire(null, new RuntimeException(e));
            }
        }
    }

    @Override
    public int getLoopCount() {
        return -1;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean updateNow) {
        // Locations -1 and -3 append, -2 prepends, and an index up to the current size inserts
        // there. With two views, location 2 appends while location 5 adds nothing.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }
        if (updateNow) {
            updateView();
        }
    }
}
