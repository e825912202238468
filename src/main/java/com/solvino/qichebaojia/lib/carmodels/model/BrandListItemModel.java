/*
 * Pairs one brand with the list of recommended brand ids used by a brand list row.
 * BrandListItemPresenter turns the brand's id into a string and looks it up in that list to decide
 * whether to show a mark.
 */
package com.solvino.qichebaojia.lib.carmodels.model;

import com.solvino.qichebaojia.lib.api.data.BrandEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表页-品牌item类
 */

public class BrandListItemModel {

    /**
     * 品牌model
     */
    private BrandEntity brandEntity;

    /**
     * 推荐品牌id列表
     */
    private List<String> recommendBrandList = new ArrayList();

    /**
     * The constructor replaces the default empty list, so passing null leaves recommendBrandList
     * null.
     */
    public BrandListItemModel(BrandEntity brandEntity, List<String> recommendBrandList) {
        this.brandEntity = brandEntity;
        this.recommendBrandList = recommendBrandList;
    }

    public BrandEntity getBrandEntity() {
        return brandEntity;
    }

    public void setBrandEntity(BrandEntity brandEntity) {
        this.brandEntity = brandEntity;
    }

    public List<String> getRecommendBrandList() {
        return recommendBrandList;
    }

    public void setRecommendBrandList(List<String> recommendBrandList) {
        this.recommendBrandList = recommendBrandList;
    }

}
