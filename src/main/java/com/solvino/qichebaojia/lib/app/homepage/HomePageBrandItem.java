package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-page row of recommended brands.
 */
class HomePageBrandItem implements Serializable {
    private final List<BrandEntity> brandList;

    HomePageBrandItem(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }

    List<BrandEntity> getBrandList() {
        return brandList;
    }
}
