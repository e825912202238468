/*
 * Serializable bundle of four filter-option lists for a series: model groups, areas, colors and
 * product types. Each list is a plain public field that may be null.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ParallelImportSerialCondition implements BaseModel, Serializable {
    public List<ParallelImportCarGroup> modelGroupList;
    public List<ParallelImportArea> areaList;
    public List<ParallelImportColor> colorList;
    public List<ParallelImportProductType> productTypeList;
}
