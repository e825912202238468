/*
 * Builds default filter providers from AdOptions and applies them. shouldFilterAd returns true at
 * the first filter that hits, while a filter that throws is printed and counted as not hitting.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;

public class AdFilterFactory {

    /**
     * A new provider, and so new filter instances, is built on every call.
     */
    public static AdOptions.AdFilterProvider getDefaultAdFilterProvider(AdOptions options) {
        return new AdFilterProviderImpl(options);
    }

    public static AdOptions.AdItemFilterProvider getDefaultAdItemFilterProvider(AdOptions options) {
        return new AdItemFilterProviderImpl(options);
    }

    public static boolean shouldFilterAd(Ad ad, AdOptions adOptions) {
        AdOptions.AdFilterProvider provider = AdFilterFactory.getDefaultAdFilterProvider(adOptions);
        if (CollectionUtils.isNotEmpty(provider.getFilters())) {
            for (AdOptions.AdFilter filter : provider.getFilters()) {
                try {
                    if (filter.doFilter(ad)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
