package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.utils.AdEvent;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item filters of a request: the caller's own, then the image ratio check once image sizes are
 * known.
 */
class AdItemFilterProviderImpl extends AdOptions.AdItemFilterProvider {
    private final List<AdOptions.AdItemFilter> filters = new ArrayList<>();

    AdItemFilterProviderImpl(final AdOptions options) {
        if (options.getAdItemFilter() != null) {
            addFilter(options.getAdItemFilter());
        }
        if (options.isIgnoreProxyAd()) {
            addFilter(new AdOptions.AdItemFilter() {
                @Override
                public boolean doFilter(AdItem item) {
                    return "proxy-sdk".equals(item.getType());
                }
            });
        }
        addFilter(new AdOptions.AdItemFilter() {
            @Override
            public boolean doFilter(AdItem item) {
                float ratio = options.getAspectRatio();
                float maxDif = options.getMaxAspectRatioDif() > 0 ? options.getMaxAspectRatioDif() : AdRemoteConfig.getMaxAspectRationDif();
                if (ratio <= 0 || maxDif <= 0 || item.getAllImages().isEmpty()) {
                    return false;
                }
                AdItemImages image = item.getAllImages().get(0);
                if (image.getWidth() <= 0 || image.getHeight() <= 0) {
                    return false;
                }
                boolean hit = Math.abs(image.getWidth() * 1f / image.getHeight() - ratio) > maxDif;
                if (hit) {
                    AdEvent.doEvent(AdEvent.EVENT_RATIO_ERROR, item.getAdvertId());
                    AdLogger.e(item.getAdId(), "A ad item removed for image ratio " + image);
                }
                return hit;
            }
        });
    }

    @Override
    public void addFilter(AdOptions.AdItemFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    @Override
    public List<AdOptions.AdItemFilter> getFilters() {
        return Collections.unmodifiableList(filters);
    }
}
