/*
 * Holds an area's name and code together with its price count.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ParallelImportArea implements BaseModel, Serializable {

    public String areaName;
    public String areaCode;
    public int priceCount;

}
