/*
 * Binds AdFlowDataController picking to a plain List, building each inserted element with the
 * subclass's createAdModel and remembering it in a map keyed by ad, so the next pick on the same
 * list can find and remove it.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdFlowListDataController<T> extends AdFlowDataController {
    private Map<String, T> adMapForIndex = new HashMap<String, T>();
    private Class adModelClass;

    public void pickAd(final List<T> maybeHasAdList, final AdOptions adOptions) {
        if (maybeHasAdList != null) {
            pickAd(new AdFlowDataHandler() {

                @Override
                public void onInsert(Ad ad, int atIndex) {
                    T t = createAdModel(ad, adOptions);
                    // Records the class of the most recently created model for getAdModelClass; it
                    // stays null until an insert happens.
                    adModelClass = t.getClass();
                    maybeHasAdList.add(atIndex, t);
                    adMapForIndex.put(createKey(ad), t);
                }

                @Override
                public void onRemove(Ad ad) {
                    String key = createKey(ad);
                    if (!StringUtils.isEmpty(key)) {
                        T t = adMapForIndex.get(key);
                        // The map entry is dropped only when the list actually contained the
                        // model.
                        if (t != null && maybeHasAdList.remove(t))
                            adMapForIndex.remove(key);
                    }
                }

                @Override
                public int getSize() {
                    return maybeHasAdList.size();
                }
            });
        }
    }

    private String createKey(Ad ad) {
        if (CollectionUtils.isEmpty(ad.getList())) {
            return null;
        } else {
            // Joins the ad id and its first item's advert id as text, so ad 12 with advert 7 gives
            // "127".
            return String.valueOf(ad.getId()) + String.valueOf(ad.getList().get(0).getAdvertId());
        }
    }

    public abstract T createAdModel(Ad ad, AdOptions adOptions);

    public Class getAdModelClass() {
        return adModelClass;
    }
}
