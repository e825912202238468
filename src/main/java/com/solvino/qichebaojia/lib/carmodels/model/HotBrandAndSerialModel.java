/*
 * Bundles two lists of HotSerialBrandResultEntity, one for hot brands and one for hot series, for
 * the brand home page. BrandHomePageModel holds one of these and uses its isEmpty in its own
 * emptiness check. Either list stays null after the no-arg constructor until a setter fills it.
 */
package com.solvino.qichebaojia.lib.carmodels.model;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.data.HotSerialBrandResultEntity;
import com.solvino.qichebaojia.lib.base.mvp.model.EmptiableModel;

import java.util.List;

/**
 * 热门品牌和车系model
 */

public class HotBrandAndSerialModel implements EmptiableModel {
    private List<HotSerialBrandResultEntity> hotBrandEntityList;
    private List<HotSerialBrandResultEntity> hotSerialEntityList;

    public HotBrandAndSerialModel() {

    }

    public HotBrandAndSerialModel(List<HotSerialBrandResultEntity> hotBrandEntityList, List<HotSerialBrandResultEntity> hotSerialEntityList) {
        this.hotBrandEntityList = hotBrandEntityList;
        this.hotSerialEntityList = hotSerialEntityList;
    }

    public List<HotSerialBrandResultEntity> getHotBrandEntityList() {
        return hotBrandEntityList;
    }

    public void setHotBrandEntityList(List<HotSerialBrandResultEntity> hotBrandEntityList) {
        this.hotBrandEntityList = hotBrandEntityList;
    }

    public List<HotSerialBrandResultEntity> getHotSerialEntityList() {
        return hotSerialEntityList;
    }

    public void setHotSerialEntityList(List<HotSerialBrandResultEntity> hotSerialEntityList) {
        this.hotSerialEntityList = hotSerialEntityList;
    }

    @Override
    public boolean isEmpty() {
        // Reports empty only when both lists are null or have no items, so a page with hot series
        // but no hot brands still counts as having content.
        return CollectionUtils.isEmpty(hotBrandEntityList)
                && CollectionUtils.isEmpty(hotSerialEntityList);
    }

    @Override
    public String toString() {
        // Concatenates each list's own toString, so the output lists every entity and prints
        // "null" for an unset list.
        return "HotBrandAndSerialModel{" +
                "hotBrandEntityList=" + hotBrandEntityList +
                ", hotSerialEntityList=" + hotSerialEntityList +
                '}';
    }
}
