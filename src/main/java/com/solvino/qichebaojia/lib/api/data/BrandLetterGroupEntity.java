/*
 * Holds one group of brands that share a first letter, along with a layout-type value, for
 * filtering a series list by initial. It can be used as a BaseModel and by Java serialization.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 车系列表的品牌首字母筛选
 */
public class BrandLetterGroupEntity implements BaseModel, Serializable {
    /**
     * Fixed so that serialized copies stay readable after fields are added; an added field simply
     * takes its default value.
     */
    private static final long serialVersionUID = 1L;

    // 排列类型
    private int listDataType;

    private String firstLetter;

    private List<BrandEntity> lists;

    public int getListDataType() {
        return listDataType;
    }

    public void setListDataType(int listDataType) {
        this.listDataType = listDataType;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<BrandEntity> getLists() {
        return lists;
    }

    public void setLists(List<BrandEntity> lists) {
        this.lists = lists;
    }
}
