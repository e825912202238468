package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/** Brands under one index letter (groupName) for the letter-indexed brand pickers. */
public class BrandGroupEntity implements BaseModel {
    private String groupName;
    private List<BrandEntity> brandList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }
}
