/*
 * A Serializable container that pairs a BrandSerialListEntity, held as tabs, with a list of
 * RelateBrandsEntity. Both fields are reached only through getters and setters, and they stay null
 * until set.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class FactoryWithRelateBrandEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private BrandSerialListEntity tabs;
    private List<RelateBrandsEntity> relateBrands;

    public BrandSerialListEntity getTabs() {
        return tabs;
    }

    public void setTabs(BrandSerialListEntity tabs) {
        this.tabs = tabs;
    }

    public List<RelateBrandsEntity> getRelateBrands() {
        return relateBrands;
    }

    public void setRelateBrands(List<RelateBrandsEntity> relateBrands) {
        this.relateBrands = relateBrands;
    }
}
