/*
 * Holds the option lists for product filtering, namely model groups, product types, colours and
 * areas, in a serializable, model-bound object.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 车型筛选条件
 */
public class SerialCondition implements BaseModel, Serializable {
    public List<SerialConditionCarGroup> modelGroupList;
    public List<ProductTypeModel> productTypeList;
    public List<SerialConditionColor> colorList;
    public List<SerialConditionArea> areaList;
}
