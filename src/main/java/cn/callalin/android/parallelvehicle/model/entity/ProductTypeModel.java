/*
 * Serializable, model-bound pair of a product type id and its display name; SerialCondition holds
 * a list of these as filter options.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ProductTypeModel implements BaseModel, Serializable {
    public int productTypeId;
    public String productTypeName;
}
