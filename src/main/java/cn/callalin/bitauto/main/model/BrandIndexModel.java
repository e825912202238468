/*
 * Pairs a HeaderModel for the top section with a list of letter-grouped brand entities as a single
 * value. Both fields stay null until their setters run, and each getter returns exactly the
 * reference last stored, with no copying.
 */
package cn.callalin.bitauto.main.model;

import cn.callalin.bitauto.data.BrandLetterGroupEntity;

import java.util.List;

public class BrandIndexModel {

    private HeaderModel headerModel;// 头部

    private List<BrandLetterGroupEntity> brandList;// 品牌列表

    public List<BrandLetterGroupEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandLetterGroupEntity> brandList) {
        this.brandList = brandList;
    }

    public HeaderModel getHeaderModel() {
        return headerModel;
    }

    public void setHeaderModel(HeaderModel headerModel) {
        this.headerModel = headerModel;
    }
}
