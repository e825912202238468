/*
 * Holds the block id response as a Serializable bean: icons, brand ids, club ids and price labels.
 * It adds helpers that pick the first element of each list and return -1 or null when there is
 * nothing to pick.
 */
package com.solvino.qichebaojia.lib.api;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class PlatformRelationGetBlockIdEntity implements Serializable {
    private JSONObject icons;
    private long[] brands;
    private long[] clubIds;
    private List<PriceLabelEntity> priceLabel;

    public PlatformRelationGetBlockIdEntity() {
    }

    public JSONObject getIcons() {
        return icons;
    }

    public void setIcons(JSONObject icons) {
        this.icons = icons;
    }

    public long[] getBrands() {
        return brands;
    }

    public void setBrands(long[] brands) {
        this.brands = brands;
    }

    public long[] getClubIds() {
        return clubIds;
    }

    public void setClubIds(long[] clubIds) {
        this.clubIds = clubIds;
    }

    public List<PriceLabelEntity> getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(List<PriceLabelEntity> priceLabel) {
        this.priceLabel = priceLabel;
    }

    /**
     * Only clubIds decides emptiness. An entity with brands or price labels but no club ids still
     * reports empty.
     */
    public boolean isEmpty() {
        return this.clubIds == null || this.clubIds.length == 0;
    }

    public long getClubId() {
        // Reuses isEmpty, so null and a zero-length array both give -1. For example, clubIds {42,
        // 7} gives 42.
        return this.isEmpty() ? -1L : this.clubIds[0];
    }

    public long getBrand() {
        // Applies the same first-or-minus-one rule to brands on its own, so it does not depend on
        // isEmpty.
        return this.brands != null && this.brands.length != 0 ? this.brands[0] : -1L;
    }

    public String getIconUrl() {
        // Takes the value of the first price label, not its key. A null or empty list gives null,
        // and so does a first label whose value is null.
        return this.priceLabel != null && this.priceLabel.size() != 0 ? this.priceLabel.get(0).getValue() : null;
    }

    public static class PriceLabelEntity implements Serializable {
        private String key;
        private String value;

        public PriceLabelEntity() {
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
