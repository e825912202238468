/*
 * Wraps an ad handler together with the brand and series ids the ad is limited to, so callers can
 * decide car by car whether to show it. from reads the "brandIds" and "serialIds" arrays out of
 * the handler's extra JSON string and builds the item. shouldShowForCar then matches a car's brand
 * and series ids against those sets.
 */
package com.solvino.qichebaojia.lib.model.entity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @deprecated 已废弃
 */
@Deprecated
public class SerialFilteredAdItem {
    private AdItemHandler adItemHandler;
    /**
     * The constructor always overwrites these initial empty sets. from may pass null, so the
     * getters can return null.
     */
    private Set<Long> displayedBrandList = new HashSet<>();
    private Set<Long> displayedSerialList = new HashSet<>();

    public SerialFilteredAdItem(AdItemHandler adItemHandler,
                                Set<Long> brandList,
                                Set<Long> serialList) {
        this.adItemHandler = adItemHandler;
        this.displayedBrandList = brandList;
        this.displayedSerialList = serialList;
    }

    public static SerialFilteredAdItem from(AdItemHandler adItemHandler) {
        if (adItemHandler != null) {
            // When there is no extra, the item is still built, but with both sets set to null.
            if (StringUtils.isNotEmpty(adItemHandler.getAdItemExtra())) {
                try {
                    JSONObject json = new JSONObject(adItemHandler.getAdItemExtra());
                    Set<Long> brandList = new HashSet<>();
                    JSONArray array = json.optJSONArray("brandIds");
                    if (array != null) {
                        for (int n = 0; n < array.length(); n++) {
                            // getLong throws JSONException for an element it cannot read as a
                            // long. The catch below then falls through to return null, so the
                            // whole item is dropped.
                            brandList.add(array.getLong(n));
                        }
                    }
                    Set<Long> serialList = new HashSet<>();
                    array = json.optJSONArray("serialIds");
                    if (array != null) {
                        for (int n = 0; n < array.length(); n++) {
                            serialList.add(array.getLong(n));
                        }
                    }
                    return new SerialFilteredAdItem(adItemHandler, brandList, serialList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                return new SerialFilteredAdItem(adItemHandler, null, null);
            }
        }
        return null;
    }

    public boolean shouldShowForCar(long brandId, long serialId) {
        // True when both sets are empty, or the brand id is positive and listed, or the series id
        // is positive and listed; an id of 0 or less never matches. With brand set {5} and an
        // empty series set, (5, 9) is shown and (7, 9) is not.
        return (CollectionUtils.isEmpty(displayedBrandList) && CollectionUtils.isEmpty(displayedSerialList))
                || (brandId > 0
                    && displayedBrandList != null
                    && displayedBrandList.contains(brandId))
                || (serialId > 0
                    && displayedSerialList != null
                    && displayedSerialList.contains(serialId));
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    public Set<Long> getDisplayedBrandList() {
        return displayedBrandList;
    }

    public Set<Long> getDisplayedSerialList() {
        return displayedSerialList;
    }
}
