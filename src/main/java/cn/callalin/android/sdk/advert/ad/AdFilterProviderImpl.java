/*
 * Holds the filters applied to each ad, in order. First comes a wrapper around the user's filter
 * from AdOptions, when one is set. Then comes the dialog throttle filter, which rejects ads with
 * dialog data that AdDialogManager.shouldShow refuses.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AdFilterProviderImpl extends AdOptions.AdFilterProvider {
    private final AdOptions mOptions;
    private List<AdOptions.AdFilter> mFilters = new ArrayList<AdOptions.AdFilter>();

    @Override
    public void addFilter(AdOptions.AdFilter filter) {
        // Null filters and filters already present, compared by equals, are ignored.
        if (filter != null && !mFilters.contains(filter)) {
            mFilters.add(filter);
        }
    }

    public AdFilterProviderImpl(AdOptions adOptions) {
        mOptions = adOptions;

        if(adOptions.getAdFilter() != null) {
            addFilter(new AdOptions.AdFilter() {
                @Override
                public boolean doFilter(Ad ad) throws Exception {
                    // The user filter is read from the options each time the filter runs, not
                    // captured at construction.
                    boolean hit = mOptions.getAdFilter().doFilter(ad);
                    if(hit) {
                        AdLogger.e(ad.getId(), "A ad removed for user custom filter");
                    }
                    return hit;
                }
            });
        }

        addFilter(new AdOptions.AdFilter() {
            @Override
            public boolean doFilter(Ad ad) throws Exception {
                boolean hit = false;
                if (ad.getDialogAdExtra() != null) {
                    hit = !AdDialogManager.getInstance().shouldShow(ad);
                    if(hit) {
                        AdLogger.e(ad.getId(), "A ad removed for dialog filter");
                    }
                }
                return hit;
            }
        });
    }

    @Override
    public List<AdOptions.AdFilter> getFilters() {
        // Read-only view of the live list, so later addFilter calls show through it.
        return Collections.unmodifiableList(mFilters);
    }
}
