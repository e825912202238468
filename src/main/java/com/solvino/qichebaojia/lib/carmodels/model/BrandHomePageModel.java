/*
 * Holds the data for the brand home page of the car library: brand groups by letter, a hot brands
 * and series model, and a set of integer ids named pkCarIds. Getters and setters expose each part.
 * getPkCount derives a count from the id set. isEmpty reports emptiness for the EmptiableModel
 * contract.
 */
package com.solvino.qichebaojia.lib.carmodels.model;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.base.mvp.model.EmptiableModel;

import java.util.List;
import java.util.Set;

/**
 * 车型库-品牌首页类
 */

public class BrandHomePageModel implements EmptiableModel {

    private List<BrandLetterGroupEntity> brandLetterGroupEntityList;
    private HotBrandAndSerialModel hotBrandAndSerialModel;
    private Set<Integer> pkCarIds;

    public BrandHomePageModel() {

    }

    public BrandHomePageModel(List<BrandLetterGroupEntity> brandLetterGroupEntityList, HotBrandAndSerialModel hotBrandAndSerialModel) {
        this.brandLetterGroupEntityList = brandLetterGroupEntityList;
        this.hotBrandAndSerialModel = hotBrandAndSerialModel;
    }


    public List<BrandLetterGroupEntity> getBrandLetterGroupEntityList() {
        return brandLetterGroupEntityList;
    }

    public void setBrandLetterGroupEntityList(List<BrandLetterGroupEntity> brandLetterGroupEntityList) {
        this.brandLetterGroupEntityList = brandLetterGroupEntityList;
    }

    public HotBrandAndSerialModel getHotBrandAndSerialModel() {
        return hotBrandAndSerialModel;
    }

    public void setHotBrandAndSerialModel(HotBrandAndSerialModel hotBrandAndSerialModel) {
        this.hotBrandAndSerialModel = hotBrandAndSerialModel;
    }

    public Set<Integer> getPkCarIds() {
        return pkCarIds;
    }

    public void setPkCarIds(Set<Integer> pkCarIds) {
        this.pkCarIds = pkCarIds;
    }

    /**
     * Counts the ids in pkCarIds and treats an unset set as zero, so callers need no null check;
     * e.g. a set of {3, 7} gives 2.
     */
    public int getPkCount() {
        return pkCarIds != null ? pkCarIds.size() : 0;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when both parts are empty: there are no letter groups (the list is null or
        // has no items), and hotBrandAndSerialModel reports empty itself. Because of
        // short-circuiting, hotBrandAndSerialModel is dereferenced only when the list is empty,
        // and it must be set in that case.
        return CollectionUtils.isEmpty(brandLetterGroupEntityList)
                && hotBrandAndSerialModel.isEmpty();
    }
}
