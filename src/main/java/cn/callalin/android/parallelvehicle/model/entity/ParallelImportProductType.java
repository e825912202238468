/*
 * Serializable product-type record that pairs a numeric type id with its display name.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ParallelImportProductType implements BaseModel, Serializable {
    public int productTypeId;
    public String productTypeName;
}
