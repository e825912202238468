/*
 * Holds one color name together with its price count.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ParallelImportColor implements BaseModel, Serializable {

    public String color;
    public int priceCount;

}
